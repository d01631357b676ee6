package ads.callback

/** Tells an ad slot's host whether an ad filled it. */
interface AdLoadCallback {
    fun onLoaded()
    fun onFailed()
}
