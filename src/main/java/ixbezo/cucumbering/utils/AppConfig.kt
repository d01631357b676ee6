package ixbezo.cucumbering.utils

/** Values SmartApplication decodes at start-up; they stay empty until it sets them. */
object AppConfig {
    var primaryValue = ""
    var secondaryValue = ""
    var appKey = ""
    var sign = ""
}
