/*
 * Runs RestClient against the stub back end. The first test checks the filtered mapping query and
 * the types of its nested values. The second checks that an error answer and a 200 answer that is
 * not JSON both throw.
 */
package com.lorvevia.qqeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import backend.StubBackend;
import com.lorvevia.qqeg.model.SongModel;
import com.taltetra.api.RestClient;
import com.taltetra.model.Records;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The app's REST client against the back-end stand-in: the query it sends and the answers it reads. */
public class RestClientTest {

    private static StubBackend backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = StubBackend.start(0);
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    private static Records query(String base, String path, String table, String filter, String related) throws Exception {
        RestClient client = new RestClient();
        // This helper always sends the app-name header.
        client.setHeader("X-TalteTra-Application-Name", ApiConfig.appName);
        client.setBaseUrl(base);
        client.setPath(path);
        // -1 for limit and offset leaves them out, and continue is always true. Example: the
        // mapping test's call yields
        // "?filter=song_list_id+%3D+2+AND+song_status+%3D1&continue=true&related=songs_by_song_id".
        return client.getRecords(table, null, filter, -1, -1, null, null, false, false, null, null, true, related);
    }

    @Test
    public void mappingFilterReturnsNestedSongsWithIntegers() throws Exception {
        // Hot videos (list 2) map four songs; one has song_status 0 and must be filtered out.
        Records records = query(backend.baseUrl(), ApiConfig.rdsPath, ApiConfig.songlistMappingTable,
                "song_list_id = 2 AND song_status =1", "songs_by_song_id");
        // Three rows remain of the four the list maps, because the song with status 0 is filtered
        // out.
        assertEquals(3, records.getRecord().size());
        for (Map<String, Object> row : records.getRecord()) {
            // Integer.valueOf(2) equals the value only if it came back as Integer; a Long or
            // Double would not be equal.
            assertEquals(Integer.valueOf(2), row.get("song_list_id"));
            Map song = (Map) row.get("songs_by_song_id");
            // The related song nested in each row must be the one that row's song_id names.
            assertEquals(row.get("song_id"), song.get(SongModel.idKey));
            assertEquals(Integer.valueOf(1), song.get(SongModel.typeKey));
        }
        assertEquals("小星星", ((Map) records.getRecord().get(0).get("songs_by_song_id")).get(SongModel.nameKey));
    }

    @Test
    public void errorAnswersAndBadJsonThrow() {
        String[][] cases = {
                {backend.baseUrl(), ApiConfig.rdsPath, "no_such_table", "id=1"},
                // A PNG cover answers 200 but is no JSON.
                {backend.baseUrl().replace("/rest", "/media"), "/image", "song_101.png", null},
        };
        for (String[] c : cases) {
            try {
                query(c[0], c[1], c[2], c[3], null);
                // fail throws AssertionError, which catch (Exception) does not catch, so a call
                // that returns normally still fails the test.
                fail("no exception for " + c[2] + " " + c[3]);
            } catch (Exception expected) {
                // callers catch it and keep their records null
            }
        }
    }
}
