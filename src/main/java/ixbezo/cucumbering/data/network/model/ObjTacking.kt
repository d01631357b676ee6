package ixbezo.cucumbering.data.network.model

/** The tracking answer; nothing in it is read. */
class ObjTacking
