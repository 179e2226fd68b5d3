/*
 * Wraps a properties stream and loads it on the first getProp call while the table is empty; later
 * calls read the loaded table, and load errors are printed, leaving null.
 */
package eric.system;

import java.io.InputStream;
import java.util.Properties;

/**
 * 從輸入串流讀取設定檔中的屬性值
 */
public class GetConfig {
    InputStream is = null;
    Properties p = new Properties();

    public GetConfig(InputStream inS) {
        this.is = inS;
    }

    /**
     * 取出指定 key 之值
     * @return String
     */
    public String getProp(String sKey) {
        String _sValue = null;
        try {
            if (p.isEmpty())
                p.load(is);
            _sValue = p.getProperty(sKey);
        } catch (Exception e) {
            System.err.println(e);
        }
        return _sValue;
    }
}
