/*
 * The two modes a TextSession is created with: editable or static text.
 */
package app.text.selection;

public enum TextMode {
    EditableText,
    StaticText;

    TextMode() {
    }
}
