package ixbezo.cucumbering.data.network.model

/** A backend answer: its payload, encrypted. */
class DataResponse(val data: String?)
