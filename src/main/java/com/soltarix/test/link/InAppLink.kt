package com.soltarix.test.link

/** A web link, which the app opens itself; any other scheme belongs to another app. */
fun isInAppLink(link: String): Boolean = link.startsWith("http://") || link.startsWith("https://")
