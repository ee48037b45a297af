/*
 * Turns a content page's XML into a list of ContentItem widgets stacked top to bottom.
 * parseContent takes the XML as given or reads a resource file built from the page name and
 * Main.language. It then walks each e element in order. Quoted attribute values give the widget
 * type and a comma-joined value string, and the element text becomes the content. Each widget is
 * initialised with the constructor's screen size at the running y offset.
 */
import java.util.Vector;

/**
 * Parser fuer Inhaltsseiten.
 */
public class ContentParser {

    /**
     * Index 0 holds the screen width, index 1 the screen height.
     */
    private int[] screenSize = new int[2];

    public ContentParser(int screenWidth, int screenHeight) {
        screenSize[0] = screenWidth;
        screenSize[1] = screenHeight;
    }

    /**
     * Parses xml data and generates content items.
     */
    public Vector parseContent(String contentOrUrl, boolean isRaw) {
        String xmlData;
        //read xml from resource file unless raw content is given
        if (isRaw) {
            xmlData = contentOrUrl;
        } else {
            xmlData = new ResourceReader().readFile("xml/content_" + contentOrUrl + "_" + Main.language + ".xml");
        }
        //defaults
        Vector items = new Vector();

        //parse xml

        if (xmlData.length() > 1) {
            // Skips past the first '>' and keeps a prefix whose length is the position of "</d>"
            // in the untrimmed data minus 3.
            String pageContent = xmlData.substring(xmlData.indexOf(">") + 1).substring(0, xmlData.indexOf("</d>") - 3);

            int totY = 0;

            while (pageContent.indexOf("<e") != -1) {
                String next = pageContent.substring(0, pageContent.indexOf(">") + 1);
                int n = 1;
                int t = 0;
                String values = "";
                String type = "";
                while (n == 1) {
                    // For a tag like <e t='Text' x='5'> the first pass takes "Text" as the type;
                    // the '=' check then moves next to "x='5'>", so the second pass reads "5" and
                    // values becomes "5,".
                    next = next.substring(next.indexOf("'") + 1);
                    String res = next.substring(0, next.indexOf("'"));
                    //first res is type, next ones are coords
                    if (t == 0) {
                        type = res;
                    } else {
                        // Numbers are reformatted through parseInt, so "07" is stored as "7";
                        // anything that fails to parse is kept verbatim.
                        try {
                            int a = Integer.parseInt(res);
                            values += "" + a + ",";
                        } catch (Exception e) {
                            values += "" + res + ",";
                        }
                    }
                    if (next.indexOf("=") != -1) { // more attributes follow
                        String next2 = next.substring(next.indexOf("'") + 1);
                        // Starts two characters before the next opening quote, so the next pass
                        // finds that quote first.
                        next = next2.substring(next2.indexOf("'") - 2);
                    } else {
                        n = 0;
                    }
                    t++;
                }
                //get xml content of the element
                String xmlNode = pageContent.substring(pageContent.indexOf(">") + 1);
                String xmlValue = xmlNode.substring(0, xmlNode.indexOf("<"));
                int created = 0;
                try {
                    ContentItem xmlPiece = null; 
                    if (type.equals("Text")) {
                        xmlPiece = new TextBlock();
                    } else if (type.equals("Img")) {
                        xmlPiece = new ImageItem();
                    } else if (type.equals("Vector")) {
                        xmlPiece = new VectorItem();
                    } else if (type.equals("List")) {
                        xmlPiece = new BulletTextBlock();
                    } else if (type.equals("Link")) {
                        xmlPiece = new LinkItem();
                    } else if (type.equals("Grad")) {
                        xmlPiece = new GradientBar();
                    }
                    // An unmatched type leaves xmlPiece null, so this call throws and the catch
                    // below skips the element.
                    xmlPiece.init(screenSize[0], screenSize[1], xmlValue, values, totY);
                    items.addElement(xmlPiece);
                    // Each widget's height moves the y offset for the next, and the running total
                    // is published as Main.contentHeight.
                    totY += xmlPiece.getHeight();
                    created++;
                    System.out.println("******** totHeight=" + totY);
                } catch (Exception e1) {
                    System.out.println("error creating xml-object");
                }
                //remove tag
                pageContent = xmlNode.substring(xmlNode.indexOf("</e>") + 4);
                System.out.println("****totHeight=" + totY);
                //return Value to Main
                Main.contentHeight = totY;
            }
        }
        return items;
    }
}
