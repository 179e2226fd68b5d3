/*
 * Builds request XML documents as strings under a RqXMLData root. genXML4A1 writes fixed header
 * elements for the session, system, service type, form, database kinds, login and page, then one
 * element per extra key/value pair. genXML4A2 writes the same header plus FormLineName, then a
 * line count and one LineRec per detail row. Every element value passes through escapeXml, while
 * table keys become tag names as they are. All methods are static and share no state.
 */
package eric.xml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 這個程式用於產生 XML 資料
 */
public class GenXML4A {
    public GenXML4A() {
    }

    /**
     * XML4查詢資料.
     * @param sSessionId String
     * @param sys String
     * @param sServiceType String
     * @param sFormName String
     * @param sDBKind String
     * @param sDBKind2 String
     * @param sDBKind3 String
     * @param sLoginId String
     * @param sLoginPassword String
     * @param hOthers Hashtable
     * @param sPageTextField String
     * @return String
     */
    public static String genXML4A1(String sSessionId, String sys,
                                   String sServiceType,
                                   String sFormName, String sDBKind,
                                   String sDBKind2, String sDBKind3,
                                   String sLoginId,
                                   String sLoginPassword, Hashtable hOthers,
                                   String sPageTextField) {

        // ToIp and ToPort are always written as empty elements. A null argument becomes the
        // literal text null inside its element, because escapeXml returns null and string
        // concatenation prints it that way.
        StringBuffer xmlIniStr = new StringBuffer(
                "<?xml version='1.0' encoding='UTF-8' ?>" +
                "<RqXMLData>" +
                "<ToIp/>" +
                "<ToPort/>" +
                "<SessionId>" + escapeXml(sSessionId) + "</SessionId>" +
                "<System>" + escapeXml(sys) + "</System>" +
                "<ServiceType>" + escapeXml(sServiceType) + "</ServiceType>" +
                "<FormName>" + escapeXml(sFormName) + "</FormName>" +
                "<DBKind>" + escapeXml(sDBKind) + "</DBKind>" +
                "<DBKind2>" + escapeXml(sDBKind2) + "</DBKind2>" +
                "<DBKind3>" + escapeXml(sDBKind3) + "</DBKind3>" +
                "<LOGINID>" + escapeXml(sLoginId) + "</LOGINID>" +
                "<LOGINPASSWORD>" + escapeXml(sLoginPassword) + "</LOGINPASSWORD>" +
                "<PAGE>" + escapeXml(sPageTextField) + "</PAGE>");

        // Extra fields are optional; with a null table the document holds only the fixed header.
        // The order of the extra elements follows the Hashtable's enumeration, which is not
        // insertion order.
        if (hOthers != null) {
            Enumeration e = hOthers.keys();
            while (e.hasMoreElements()) {
                // Keys and values must be Strings, or the cast throws ClassCastException. For a
                // key of Amt and a value of 5&6 this appends <Amt>5&amp;6</Amt>.
                String _sFieldName = (String) e.nextElement();
                String _sFieldValue = (String) hOthers.get(_sFieldName);
                xmlIniStr.append("<" + _sFieldName + ">" + escapeXml(_sFieldValue) +
                                 "</" + _sFieldName + ">");
            }
        }
        // The root is closed only after all extra elements so that they become children of
        // RqXMLData.
        xmlIniStr.append("</RqXMLData>");
        return xmlIniStr.toString();
    }

    /**
     * XML4查詢資料, 含明細資料 (vLine 中每筆 Hashtable 為一個 LineRec).
     * @param vLine Vector
     * @param sSessionId String
     * @param sys String
     * @param sServiceType String
     * @param sFormName String
     * @param sFormLineName String
     * @param sDBKind String
     * @param sDBKind2 String
     * @param sDBKind3 String
     * @param sLoginId String
     * @param sLoginPassword String
     * @param hOthers Hashtable
     * @param sPageTextField String
     * @return String
     */
    public static String genXML4A2(Vector vLine, String sSessionId, String sys,
                                   String sServiceType, String sFormName,
                                   String sFormLineName, String sDBKind,
                                   String sDBKind2, String sDBKind3,
                                   String sLoginId,
                                   String sLoginPassword, Hashtable hOthers,
                                   String sPageTextField) {

        // The header matches genXML4A1 except for the extra FormLineName element after FormName.
        StringBuffer xmlIniStr = new StringBuffer(
                "<?xml version='1.0' encoding='UTF-8' ?>" +
                "<RqXMLData>" +
                "<ToIp/>" +
                "<ToPort/>" +
                "<SessionId>" + escapeXml(sSessionId) + "</SessionId>" +
                "<System>" + escapeXml(sys) + "</System>" +
                "<ServiceType>" + escapeXml(sServiceType) + "</ServiceType>" +
                "<FormName>" + escapeXml(sFormName) + "</FormName>" +
                "<FormLineName>" + escapeXml(sFormLineName) + "</FormLineName>" +
                "<DBKind>" + escapeXml(sDBKind) + "</DBKind>" +
                "<DBKind2>" + escapeXml(sDBKind2) + "</DBKind2>" +
                "<DBKind3>" + escapeXml(sDBKind3) + "</DBKind3>" +
                "<LOGINID>" + escapeXml(sLoginId) + "</LOGINID>" +
                "<LOGINPASSWORD>" + escapeXml(sLoginPassword) + "</LOGINPASSWORD>" +
                "<PAGE>" + escapeXml(sPageTextField) + "</PAGE>");

        // Extra fields come before LineCnt and RqRec, so readers see the header fields first and
        // the detail rows last.
        if (hOthers != null) {
            Enumeration e = hOthers.keys();
            while (e.hasMoreElements()) {
                String _sFieldName = (String) e.nextElement();
                String _sFieldValue = (String) hOthers.get(_sFieldName);
                xmlIniStr.append("<" + _sFieldName + ">" + escapeXml(_sFieldValue) +
                                 "</" + _sFieldName + ">");
            }
        }

        // With a null vector neither LineCnt nor RqRec is written. An empty vector still writes
        // <LineCnt>0</LineCnt><RqRec></RqRec>.
        if (vLine != null) {
            xmlIniStr.append("<LineCnt>" + vLine.size() + "</LineCnt>");
            xmlIniStr.append("<RqRec>");
            for (int i = 0; i < vLine.size(); i++) {
                xmlIniStr.append("<LineRec>");
                // Each element must be a Hashtable whose keys and values are Strings, or a
                // ClassCastException stops the build. Each row's fields appear in that row's own
                // enumeration order.
                Hashtable _h = (Hashtable) vLine.get(i);
                Enumeration e = _h.keys();
                while (e.hasMoreElements()) {
                    String _sFieldName = (String) e.nextElement();
                    String _sFieldValue = (String) _h.get(_sFieldName);
                    xmlIniStr.append("<" + _sFieldName + ">" + escapeXml(_sFieldValue) +
                                     "</" + _sFieldName + ">");
                }
                xmlIniStr.append("</LineRec>");
            }
            xmlIniStr.append("</RqRec>");
        }

        // The root is closed last so that the detail block stays inside it.
        xmlIniStr.append("</RqXMLData>");
        return xmlIniStr.toString();
    }

    /**
     * Replaces the five characters that have special meaning in XML text with their entity forms.
     * For example, a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;.
     */
    private static String escapeXml(String s) {
        // Null passes straight through, so callers get null rather than an empty string.
        if (s == null) {
            return null;
        }
        // The starting capacity is the input length. The buffer grows when entities lengthen the
        // text.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
