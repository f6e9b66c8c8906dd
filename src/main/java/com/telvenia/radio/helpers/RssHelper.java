package com.telvenia.radio.helpers;

import android.util.Log;

import com.telvenia.radio.model.RssItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class RssHelper {

    /**
     * Returns a <code>String</code> value from an XML node.
     *
     * @param nodo
     *            The <code>Node</code> xml value
     * @param tag
     *            The <code>String</code> value of the node
     * @return A <code>String</code> from the xml node
     */
    public static String getNodeValue(Node nodo, String tag) {
        // Stays "" when the tag is missing or unreadable. A missing tag throws inside the try and
        // is caught, so callers get "" rather than null.
        String s = "";
        try {
            Element el = (Element) nodo;
            // Searches all descendants and takes the first match in document order.
            Element listElement = (Element) (el.getElementsByTagName(tag).item(0));
            // An enclosure carries its URL in an attribute rather than in its text.
            if (tag.equalsIgnoreCase("enclosure")) {
                s = listElement.getAttribute("url");
            } else {
                // Only the first child node is read. For example, <title>A</title> gives "A".
                s = listElement.getChildNodes().item(0).getNodeValue();
            }
        } catch (Exception e) {
            Log.w("demoradio", "NODE XML: " + tag);
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Parse an RSS feed, returning null if it cannot be parsed.
     */
    public static List<RssItem> parseRSSFeedItems(String rssString) {
        // Line ends are kept, as the XML parser would read them. Only what comes before the first
        // printable character goes, such as a byte-order mark or blank lines, which the parser
        // refuses before the prolog.
        rssString = rssString.replace("\r\n", "\n")
                .replaceFirst("^[^\\x20-\\x7e]+", "");
        List<RssItem> lista = new ArrayList<>();
        Document doc = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Keep the feed from pulling in external entities
            try {
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(rssString));
            doc = db.parse(is);
            NodeList nodelist = doc.getElementsByTagName("item");
            for (int i = 0; i < nodelist.getLength(); i++) {
                RssItem item = new RssItem();
                item.setTITLE(getNodeValue(nodelist.item(i), "title"));
                item.setLINK(getNodeValue(nodelist.item(i), "link"));
                item.setDESCRIPTION(getNodeValue(nodelist.item(i),
                        "description"));
                // The factory is not namespace-aware by default, so the prefixed name is matched
                // as written.
                item.setCONTENT(getNodeValue(nodelist.item(i),
                        "content:encoded"));
                item.setCATEGORY(getNodeValue(nodelist.item(i), "category"));
                item.setCOMMENTS(getNodeValue(nodelist.item(i), "comments"));
                item.setENCLOSURE(getNodeValue(nodelist.item(i), "enclosure"));
                item.setAUTHOR(getNodeValue(nodelist.item(i), "author"));
                item.setGUID(getNodeValue(nodelist.item(i), "guid"));
                item.setPUBDATE(getNodeValue(nodelist.item(i), "pubDate"));
                item.setSOURCE(getNodeValue(nodelist.item(i), "source"));
                lista.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ERRORE2", e.toString());
            // Any failure anywhere in parsing makes the whole result null, never a partial list.
            lista = null;
        }
        return lista;
    }

}
