/*
 * A clickable text span that passes each click to the handler of its LinkAnnotation, handing over
 * the annotation itself.
 */
package app.compat;

import android.text.style.ClickableSpan;
import android.view.View;

import app.convert.LinkAnnotation;
import app.screenmodel.LinkHandler;

public final class LinkSpan extends ClickableSpan {
    public final LinkAnnotation link;

    public LinkSpan(LinkAnnotation link) {
        this.link = link;
    }

    @Override
    public final void onClick(View widget) {
        LinkAnnotation annotation = link;
        LinkHandler handler = annotation.getHandler();

        // With no handler, a click does nothing; the clicked view is not used either way.
        if (handler != null) {
            handler.onLinkClick(annotation);
        }
    }
}
