// Replacement for the outside library afinal (net.tsz.afinal), written from the app's calls:
// @ViewInject(id = .., click = .., itemClick = .., itemLongClick = ..) on activity fields,
// read by AFinalActivity after setContentView.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    /** The view's id, looked up with findViewById. */
    int id();

    /** Name of a method (View) called when the view is clicked. */
    String click() default "";

    /** Name of a method (AdapterView, View, int, long) called when an item is clicked. */
    String itemClick() default "";

    /** Name of a method (AdapterView, View, int, long) returning boolean, for an item long click. */
    String itemLongClick() default "";
}
