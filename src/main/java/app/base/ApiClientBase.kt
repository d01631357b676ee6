/*
 * Open base class holding a lateinit OkHttpClient that subclasses must assign before any read.
 */
package app.base

import okhttp3.OkHttpClient

open class ApiClientBase {
    lateinit var httpClient: OkHttpClient
}
