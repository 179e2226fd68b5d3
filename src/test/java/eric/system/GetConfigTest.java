/*
 * Loads settings from an in-memory properties stream and checks that the comment is ignored,
 * spaces around = are dropped, and a missing key gives null.
 */
package eric.system;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** GetConfig. */
public class GetConfigTest {
	private static GetConfig config() {
		return new GetConfig(new ByteArrayInputStream("# settings\nhost = 127.0.0.1\nport=8080\n".getBytes()));
	}

	@Test
	public void readsAKeyFromAPropertiesStream() {
		GetConfig config = config();
		assertEquals("127.0.0.1", config.getProp("host"));
		assertEquals("8080", config.getProp("port"));
		assertNull(config.getProp("user"));
	}
}
