package ixbezo.cucumbering.data.network.repo

/** The loaders' name for the app's one Retrofit client. */
typealias RemoteRepo = app.remote.RetrofitClient
