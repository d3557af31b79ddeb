import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/** Reaches the stand-in in stubs/ through the JVM's proxy settings, as the README's run does. */
public class MusicGraphTest {
    private HttpServer server;

    @Before
    public void startStandIn() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back from the
        // server's address for the proxy setting.
        server = ArtistSuggestServer.start(0, new File(System.getProperty("basedir"), "stubs/artists.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopStandIn() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void searchReturnsTheEntriesOfTheGenreAndDecade() throws Exception {
        MusicGraph.SearchRequest request = new MusicGraph.SearchRequest();
        request.genre("Rock");
        request.decade("1970s");
        MusicGraph.SearchEntry[] found = new MusicGraph("key").search(request).data;
        Assert.assertEquals(2, found.length);
        Assert.assertEquals("Led Zeppelin", found[0].name);
        Assert.assertEquals("a1", found[0].id);
        Assert.assertEquals("United Kingdom", found[0].country_of_origin);
        Assert.assertEquals(Arrays.asList("Zeppelin"), Arrays.asList(found[0].alternate_names));
        Assert.assertEquals("Queen", found[1].name);
        Assert.assertNull(found[1].gender);

        // The same request is reused, so decade stays 1970s and only the genre changes.
        request.genre("Polka");
        Assert.assertEquals(0, new MusicGraph("key").search(request).data.length);
    }
}
