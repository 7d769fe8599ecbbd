/*
 * Declares an empty Viewer class with no state or behavior.
 */
package app.viewer

class Viewer
