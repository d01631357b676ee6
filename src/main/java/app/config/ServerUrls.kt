package app.config

import java.util.HashMap

object ServerUrls {

    var hostUrl = "http://server.example/h"
    var serviceUrl = "http://server.example/s"


    val SERVICE_URLS =  HashMap<String,String>()

}
