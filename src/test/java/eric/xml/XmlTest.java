/*
 * Builds request documents with GenXML4A, parses them back with the DOM parser, and checks how
 * Parser and MyParser read, set and append element text. Both look elements up by tag name,
 * optionally with an index. MyParser also trims trailing zeros from decimals and writes documents
 * with a UTF-8 or Big5 declaration.
 */
package eric.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/** GenXML4A, Parser and MyParser. */
public class XmlTest {
	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	/**
	 * Takes alternating key and value arguments, so it expects an even count.
	 */
	private static Hashtable<String, String> fields(String... pairs) {
		Hashtable<String, String> h = new Hashtable<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			h.put(pairs[i], pairs[i + 1]);
		return h;
	}

	@Test
	public void genXML4A1BuildsTheRequestEscaped() throws Exception {
		// The password holds every XML-special character and the shop value an ampersand, so
		// reading both back intact shows they were escaped.
		Document doc = parse(GenXML4A.genXML4A1("S1", "POS", "Query", "Form1", "db1", "db2", "db3", "eric", "p<w>&'\"",
				fields("Shop", "A & B"), "2"));
		MyParser p = new MyParser();
		assertEquals("S1", p.getTagData(doc, "SessionId"));
		assertEquals("Form1", p.getTagData(doc, "FormName"));
		assertEquals("db3", p.getTagData(doc, "DBKind3"));
		assertEquals("p<w>&'\"", p.getTagData(doc, "LOGINPASSWORD"));
		assertEquals("2", p.getTagData(doc, "PAGE"));
		assertEquals("A & B", p.getTagData(doc, "Shop"));
	}

	@Test
	public void genXML4A2AddsTheLineRecords() throws Exception {
		Vector<Hashtable<String, String>> lines = new Vector<Hashtable<String, String>>();
		lines.add(fields("ID", "1", "Qty", "<3>"));
		lines.add(fields("ID", "2", "Qty", "4"));
		Document doc = parse(GenXML4A.genXML4A2(lines, "S1", "POS", "Query", "Form1", "Lines", "db1", "db2", "db3", "eric",
				"pw", fields("Shop", "A"), "1"));
		Parser p = new Parser();
		assertEquals("Lines", p.getTagData(doc, "FormLineName"));
		assertEquals("A", p.getTagData(doc, "Shop"));
		// LineCnt counts the line tables, and each one becomes its own LineRec element.
		assertEquals("2", p.getTagData(doc, "LineCnt"));
		assertEquals(2, doc.getElementsByTagName("LineRec").getLength());
		assertEquals("<3>", p.getTagData(doc, "Qty", 0));
		assertEquals("2", p.getTagData(doc, "ID", 1));
	}

	/**
	 * ORDER has an empty Memo element, an empty ID in the second Line, and an Extra block whose
	 * children are later copied into Head.
	 */
	private static final String ORDER = "<Order><Head><No>7</No><Amt>12.500</Amt><Memo/></Head>"
			+ "<Line><ID>a</ID></Line><Line><ID></ID></Line><Extra><X>1</X><Y>2</Y></Extra></Order>";

	@Test
	public void parserReadsSetsAndAppends() throws Exception {
		Document doc = parse(ORDER);
		Parser p = new Parser();
		assertEquals("12.500", p.getTagData(doc, "Amt"));
		assertEquals("", p.getTagData(doc, "Memo"));
		assertEquals("", p.getTagData(doc, "ID", 1));
		p.setTagData(doc, "No", "8");
		// A slash path picks the child under a named parent; setting an empty value then reads
		// back as a single space.
		p.setTagData(doc, "Head/Memo", "rush");
		p.setTagData(doc, "Head/Amt", "13");
		p.setTagData(doc, "ID", "");
		assertEquals("8", p.getTagData(doc, "No"));
		assertEquals("rush", p.getTagData(doc, "Memo"));
		assertEquals(" ", p.getTagData(doc, "ID"));
		// Appending a node adds copies of its children, X and Y, to Head while Extra keeps its
		// own. The appended Note text is escaped as &lt;.
		p.appendData(doc, "Head", doc.getElementsByTagName("Extra").item(0));
		p.appendData(doc, "Head", "Note", "a<b");
		assertEquals("<Order><Head><No>8</No><Amt>13</Amt><Memo>rush</Memo><X>1</X><Y>2</Y><Note>a&lt;b</Note></Head>"
				+ "<Line><ID></ID></Line><Line><ID></ID></Line><Extra><X>1</X><Y>2</Y></Extra></Order>", p.docToString3(doc));
	}

	@Test
	public void myParserTrimsDecimalsAndWritesUtf8OrBig5() throws Exception {
		Document doc = parse(ORDER);
		MyParser p = new MyParser();
		// MyParser drops trailing zeros, so 12.500 reads as 12.5.
		assertEquals("12.5", p.getTagData(doc, "Amt"));
		assertEquals("12.5", p.getTagData(doc, "Amt", 0));
		assertEquals("", p.getTagData(doc, "Missing"));
		Node head = doc.getElementsByTagName("Head").item(0);
		assertEquals("7", p.getTagData(head, "No"));
		assertEquals("", p.getTagData(head, "Missing"));
		p.setTagData(doc, "ID", "b", 1);
		p.setTagData(doc, "Head/Memo", "m", 0);
		// Setting null leaves No empty, as the serialized form below shows.
		p.setTagData(doc, "No", null);
		assertEquals("b", p.getTagData(doc, "ID", 1));
		p.setTagData(doc, "Line/ID", "c", 1);
		p.setTagData(doc, "Head/Amt", "13");
		assertEquals("c", p.getTagData(doc, "ID", 1));
		// getTagDataRemoveChild returns the text and then removes the text node from Memo.
		assertEquals("m", p.getTagDataRemoveChild(doc, "Memo", 0));
		assertFalse(doc.getElementsByTagName("Memo").item(0).hasChildNodes());
		p.appendData(doc, "Extra", "Z", "3");
		String utf8 = p.docToString3(doc);
		assertTrue(utf8.startsWith("<?xml version='1.0' encoding='UTF-8' ?><Order><Head><No></No><Amt>13</Amt><Memo></Memo>"));
		assertEquals("3", p.getTagData(parse(utf8), "Z"));
		String big5 = p.docToStringBig5(doc);
		// The UTF-8 and Big5 outputs differ only in the declaration before ?>.
		assertEquals(utf8.substring(utf8.indexOf("?>")), big5.substring(big5.indexOf("?>")));
		assertTrue(big5.startsWith("<?xml version='1.0' encoding='Big5' ?>"));
	}
}
