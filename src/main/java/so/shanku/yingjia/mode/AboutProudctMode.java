/*
 * Declares an empty class with no fields or methods.
 */
package so.shanku.yingjia.mode;

public class AboutProudctMode {
}
