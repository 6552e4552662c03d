/*
 * Helpers for raw reply strings. xmlToJson removes an XML declaration and a surrounding string
 * element and returns the JSON text inside.
 */
package so.shanku.yingjia.util.getdata;

public class UtilsLang {
    //总是返回空字符串
    public static String getUrlData(String respones) {

        return "";
    }

    public static String xmlToJson(String xmlInfo) {
        //<?xml version="1.0" encoding="utf-8" ?>
        //<string xmlns="http://tempuri.org/">
        //{"Code":0,"Msg":"ok","DataList":[...]}
        //</string>
        //去掉XML外壳，保留JSON内容
        if (xmlInfo.startsWith("<?xml")) {
            // Drops everything up to the first '>', which removes the XML declaration. Input that
            // does not start with "<?xml" is returned unchanged.
            xmlInfo = xmlInfo.substring(xmlInfo.indexOf(">") + 1).trim();
            if (xmlInfo.startsWith("<string")) {
                xmlInfo = xmlInfo.substring(xmlInfo.indexOf(">") + 1).trim();
                if (xmlInfo.endsWith("</string>")) {
                    // 9 is the length of "</string>", so this cuts off only the closing tag.
                    xmlInfo = xmlInfo.substring(0, xmlInfo.length() - 9);
                }
            }
        }

        return xmlInfo;

    }
}
