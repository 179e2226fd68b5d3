/*
 * Reads, writes and appends element text in a DOM Document by tag name and serializes it, with no
 * cleaning of read values. Lookups find elements by tag name and let a missing element throw to
 * the caller. docToString3 resets the public XMLSTR field and docToStringbackup appends to it
 * recursively, giving the markup without an XML declaration.
 */
package eric.xml;

import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * 讀取、設定及添加 XML Document 中指定 tag 的資料, 並可將 Document 轉為字串
 */
public class Parser {

    public String XMLSTR = null;

    public Parser()
    {
    }


    //取出指定tag的資料内容
    public String getTagData(Document XMLDoc,String TagName)
    {
        String value;
        // With no try block, a missing tag makes item(0) null and hasChildNodes throws; the value
        // is the first child's raw node value, untrimmed, and null when that child is an element.
        Node node = XMLDoc.getElementsByTagName(TagName).item(0);
        if (!node.hasChildNodes())
            value="";
        else
            value=XMLDoc.getElementsByTagName(TagName).item(0).getFirstChild().getNodeValue();
        return(value);
    }


    //取出指定tag的資料内容
    public String getTagData(Document XMLDoc,String TagName,int i)
    {
        String value;
        // Index i counts matches in document order; an index past the last match throws the same
        // way.
        Node node=XMLDoc.getElementsByTagName(TagName).item(i);
        if (!node.hasChildNodes())
            value="";
        else
            value=XMLDoc.getElementsByTagName(TagName).item(i).getFirstChild().getNodeValue();
        return(value);
    }

    //設定資料給指定的Tag
    //可設定在root element下的tag, 亦可是以 "/" 分隔的下層 element's tag.
    public Document setTagData(Document XMLDoc,String TreeTagName,String TagData)
    {
        Vector tags = new Vector();
        StringTokenizer tokenizer = new StringTokenizer(TreeTagName,"/",false);
        if (TagData==null)
            TagData="";
        // Empty or null data becomes one space, so the element still gets a text node;
        // docToStringbackup drops whitespace-only text, so the string output shows the element
        // empty.
        if (TagData.equals(""))
            TagData=" ";
        while(tokenizer.hasMoreTokens())
        {
            tags.addElement(tokenizer.nextToken());
        }
        // The head name matches anywhere in the document, later names the first descendant of the
        // previous node; for A/B that is the first B inside the first A, and a missing one throws.
        Node node=XMLDoc.getElementsByTagName((String)tags.elementAt(0)).item(0);
        // If the first child is an element, setNodeValue does nothing on it and the data is lost.
        if(tags.size() == 1)
            if(node.hasChildNodes())
                node.getFirstChild().setNodeValue(TagData);
            else
                node.appendChild(XMLDoc.createTextNode(TagData));
        else
        {
            for (int i = 1; i < tags.size(); i++)
                 node=((Element)node).getElementsByTagName((String)tags.elementAt(i)).item(0);
            if(node.hasChildNodes())
                node.getFirstChild().setNodeValue(TagData);
            else
                node.appendChild(XMLDoc.createTextNode(TagData));
        }
        return(XMLDoc);
    }


    /**************************************************************************************
     *資料添加函式
     */

    //appendData用來將NodeData的所有子節點添加到XMLDoc中指定的group下
    public Document appendData(Document XMLDoc, String GroupTagName, Node NodeData)
    {
        try {
            // The deep clone leaves NodeData intact; a DOMException, such as when NodeData comes
            // from another Document, is printed and the document returned as far as it got.
            Node copy = NodeData.cloneNode(true);
            NodeList copyChildren = copy.getChildNodes();
            Node group=XMLDoc.getElementsByTagName(GroupTagName).item(0);
            int i = 0;
            int j = copyChildren.getLength();
            // appendChild 會將節點自 copy 移走, 故每次都取第一個
            while (i<j)
            {
                Node tempnode=copyChildren.item(0);
                group.appendChild(tempnode);
                i++;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return(XMLDoc);
    }

    //用來將新tag及資料添加到XMLDoc中指定的group下
    public Document appendData(Document XMLDoc, String GroupTagName,String NewTagName,String TagData)
    {

        Node group=XMLDoc.getElementsByTagName(GroupTagName).item(0);
        Element element=XMLDoc.createElement(NewTagName);
        // The spacer is whitespace-only, so docToStringbackup leaves it out of the string.
        Text spacer = XMLDoc.createTextNode("  ");
        Text textNode =  XMLDoc.createTextNode(TagData);
        element.appendChild(textNode);
        group.appendChild(spacer);
        group.appendChild(element);
        return(XMLDoc);
    }


    public String docToString3(Document doc) {
        // The shared field means one instance must not serialize two documents at once.
        XMLSTR="";
        this.docToStringbackup(doc);
        return(XMLSTR);
    }

    public void docToStringbackup(Node node) {

        // Only document, element, text and CDATA nodes are written, CDATA as escaped plain text;
        // every element gets both tags, as in <ID></ID>.
        switch (node.getNodeType()) {
            case Node.DOCUMENT_NODE:
                Document doc = (Document) node;
                docToStringbackup(doc.getDocumentElement());
                break;

            case Node.ELEMENT_NODE:
                String name = node.getNodeName();
                XMLSTR = XMLSTR + "<" + name;
                NamedNodeMap attributes = node.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    Node current1 = attributes.item(i);
                    XMLSTR = XMLSTR + " " + current1.getNodeName() + "=\"" +
                             escapeXml(current1.getNodeValue()) + "\"";
                }
                XMLSTR = XMLSTR + ">";

                NodeList children = node.getChildNodes();
                if (children != null) {
                    for (int i = 0; i < children.getLength(); i++) {
                        this.docToStringbackup(children.item(i));
                    }
                }
                XMLSTR = XMLSTR + "</" + name + ">";
                break;

            case Node.CDATA_SECTION_NODE:
            case Node.TEXT_NODE:
                String str_txt = node.getNodeValue();
                // 略過只含空白的文字節點
                if (str_txt.trim().equals("\n") || str_txt.trim().length() == 0)
                    ;
                else
                    XMLSTR = XMLSTR + escapeXml(str_txt);
                break;
        }
    }

    private static String escapeXml(String s) {
        // Replaces &, <, >, double and single quotes with entity references; null returns null.
        if (s == null) {
            return null;
        }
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
