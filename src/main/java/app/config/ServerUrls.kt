package app.config

import java.util.HashMap

object ServerUrls {

    /** A system property that points the app at another backend, such as the loopback stand-in. */
    const val BASE_URL_PROPERTY = "app.server.url"

    var hostUrl = System.getProperty(BASE_URL_PROPERTY) ?: "http://server.example/h/"
    var serviceUrl = System.getProperty(BASE_URL_PROPERTY)?.plus("s") ?: "http://server.example/s"


    val SERVICE_URLS =  HashMap<String,String>()

}
