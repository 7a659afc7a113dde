// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.waypoint3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** A placemark of a KMZ's wpmz/waylines.wpml: where to fly and which actions to run there. */
final class Waypoint {
    final int index;
    final double latitude;
    final double longitude;
    final double height;
    final List<Action> actions = new ArrayList<>();

    private Waypoint(Element placemark) {
        String[] coordinates = text(placemark, "coordinates").split(",");
        index = Integer.parseInt(text(placemark, "wpml:index"));
        longitude = Double.parseDouble(coordinates[0].trim());
        latitude = Double.parseDouble(coordinates[1].trim());
        height = Double.parseDouble(text(placemark, "wpml:executeHeight"));
        NodeList groups = placemark.getElementsByTagName("wpml:actionGroup");
        for (int g = 0; g < groups.getLength(); g++) {
            Element group = (Element) groups.item(g);
            int groupId = Integer.parseInt(text(group, "wpml:actionGroupId"));
            NodeList actionList = group.getElementsByTagName("wpml:action");
            for (int a = 0; a < actionList.getLength(); a++) {
                Element action = (Element) actionList.item(a);
                actions.add(new Action(groupId, Integer.parseInt(text(action, "wpml:actionId")),
                        text(action, "wpml:actionActuatorFunc"), text(action, "wpml:fileSuffix")));
            }
        }
    }

    static List<Waypoint> read(File kmz) throws IOException {
        try (ZipFile zip = new ZipFile(kmz)) {
            ZipEntry entry = zip.getEntry("wpmz/waylines.wpml");
            if (entry == null) {
                throw new IOException(kmz.getName() + " holds no wpmz/waylines.wpml");
            }
            try (InputStream in = zip.getInputStream(entry)) {
                NodeList placemarks = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getElementsByTagName("Placemark");
                List<Waypoint> waypoints = new ArrayList<>();
                for (int i = 0; i < placemarks.getLength(); i++) {
                    waypoints.add(new Waypoint((Element) placemarks.item(i)));
                }
                return waypoints;
            }
        } catch (ParserConfigurationException | SAXException | RuntimeException e) {
            throw new IOException(kmz.getName() + ": " + e, e);
        }
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    @Override
    public String toString() {
        return "waypoint " + index + " at " + latitude + "," + longitude + ", " + height + " m";
    }

    static final class Action {
        final int groupId;
        final int actionId;
        final String function;
        final String fileSuffix;

        Action(int groupId, int actionId, String function, String fileSuffix) {
            this.groupId = groupId;
            this.actionId = actionId;
            this.function = function;
            this.fileSuffix = fileSuffix;
        }
    }
}
