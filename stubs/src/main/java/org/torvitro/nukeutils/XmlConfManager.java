// Stand-in for the utility library's settings reader, built on the project's own XML library.
package org.torvitro.nukeutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.renrinix.XMLNode;
import org.renrinix.XMLParser;
import org.renrinix.XMLUtil;

public class XmlConfManager {
    private XMLNode root;

    // A malformed file throws XMLSyntaxError.
    public XmlConfManager(File file) throws IOException {
        try ( InputStream in = new FileInputStream(file) ) {
            this.root = XMLParser.parse(in);
        }
    }

    // The text at a path such as /Eliza/ScriptPath, or null where there is none.
    public String getOneConfString(String path) {
        return XMLUtil.selectOneValue(this.root, path);
    }
}
