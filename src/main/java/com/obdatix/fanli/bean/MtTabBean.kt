/*
 * Pairs a nullable type code with a tab title; both properties are mutable.
 */
package com.obdatix.fanli.bean

class MtTabBean(var type: Int?, var title: String)
