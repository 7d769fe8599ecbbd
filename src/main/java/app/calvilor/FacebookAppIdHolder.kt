/*
 * Declares AppID as an alias of String, interchangeable with any String.
 */
package app.calvilor

typealias AppID = String
