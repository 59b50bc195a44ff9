package com.tencent.ads.utility;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Reads the ad server's XML by simple paths. An absolute path ("/root/adList/item[*]") starts at
 * the document element; a relative one ("item/order_id") starts at the given node, whose own name
 * is its first step. A step ending in "[*]" keeps every match, any other step the first; names
 * match without regard to case.
 */
public class XmlParser {

    public static ArrayList<Node> getNodeList(Node node, String path) {
        ArrayList<Node> current = new ArrayList<Node>();
        if (node == null || path == null) {
            return current;
        }
        String[] steps = path.replaceFirst("^/+", "").split("/");
        Node start = node instanceof Document ? ((Document) node).getDocumentElement() : node;
        if (start == null || steps.length == 0 || !matches(start, stepName(steps[0]))) {
            return current;
        }
        current.add(start);
        for (int i = 1; i < steps.length; i++) {
            String name = stepName(steps[i]);
            boolean all = steps[i].endsWith("[*]");
            ArrayList<Node> next = new ArrayList<Node>();
            for (Node parent : current) {
                NodeList children = parent.getChildNodes();
                for (int j = 0; j < children.getLength(); j++) {
                    Node child = children.item(j);
                    if (child.getNodeType() == Node.ELEMENT_NODE && matches(child, name)) {
                        next.add(child);
                        if (!all) {
                            break;
                        }
                    }
                }
                if (!all && !next.isEmpty()) {
                    break;
                }
            }
            current = next;
            if (current.isEmpty()) {
                break;
            }
        }
        return current;
    }

    /** The trimmed text of the first match, or null when nothing matches. */
    public static String getNodeTextValue(Node node, String path) {
        ArrayList<Node> list = getNodeList(node, path);
        return list.isEmpty() ? null : list.get(0).getTextContent().trim();
    }

    public static ArrayList<String> getNodeTextValueList(Node node, String path) {
        ArrayList<String> values = new ArrayList<String>();
        for (Node n : getNodeList(node, path)) {
            values.add(n.getTextContent().trim());
        }
        return values;
    }

    private static String stepName(String step) {
        int bracket = step.indexOf('[');
        return bracket >= 0 ? step.substring(0, bracket) : step;
    }

    private static boolean matches(Node node, String name) {
        String nodeName = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
        return name.equalsIgnoreCase(nodeName);
    }
}
