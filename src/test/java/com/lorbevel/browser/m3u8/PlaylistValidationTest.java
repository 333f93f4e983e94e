/*
 * Tests PlaylistValidation two ways: parsing text written to a temporary UTF-8 file with
 * ParserConfig.DEFAULT, and checking a playlist built in code with the static validate. The cases
 * are a valid media playlist, a line rejected with a typed ParseException, a negative duration
 * reported by validation, and empty input ending in EOFException.
 */
package com.lorbevel.browser.m3u8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import parser.ParserConfig;
import playlist.Playlist;

public class PlaylistValidationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Playlist parse(String text) throws Exception {
        // The file comes from the TemporaryFolder rule, which deletes it after each test.
        // try-with-resources closes the stream even when parse throws.
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        try (FileInputStream in = new FileInputStream(file)) {
            return new PlaylistValidation(in, ParserConfig.DEFAULT).parse();
        }
    }

    // A media playlist gives its segments in order; tags, comments and blank lines are no segments.
    @Test
    public void mediaPlaylistGivesItsSegments() throws Exception {
        // The input opens with a byte order mark, mixes CRLF and LF endings and has a blank line
        // and a title after a comma. Only the two URI lines count as tracks.
        Playlist playlist = parse("\uFEFF#EXTM3U\r\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0, first\nseg0.ts\n\n#EXTINF:2.0,\n/v/seg1.ts\n#EXT-X-ENDLIST\n");
        assertTrue(playlist.hasMediaPlaylist());
        assertEquals(2, playlist.getMediaPlaylist().getTracks().size());
        assertEquals("seg0.ts", playlist.getMediaPlaylist().getTracks().get(0).getUri());
        assertEquals("/v/seg1.ts", playlist.getMediaPlaylist().getTracks().get(1).getUri());
    }

    @Test
    public void malformedLineIsRejectedWithTheParsersError() throws Exception {
        try {
            // "seg0.ts " ends in a space, which the parser must refuse.
            parse("#EXTM3U\n#EXTINF:2.0,\nseg0.ts \n");
            fail("a track line with trailing whitespace was accepted");
        } catch (ParseException e) {
            assertEquals(ParseExceptionType.WHITESPACE_IN_TRACK, e.type);
            // The message quotes the line with its trailing space, hence two spaces before the
            // dash.
            assertEquals("whitespace around a track line: seg0.ts  - 8", e.getMessage());
        }
    }

    // A segment whose #EXTINF gives a negative duration fails the check.
    @Test
    public void negativeDurationIsReported() {
        java.util.List<playlist.M3u8Segment> tracks = new java.util.ArrayList<>();
        // No text is parsed here; the track gets its negative value straight from the builder.
        tracks.add(new playlist.MediaTrackBuilder().setUri("seg0.ts").setTargetDuration(-1f).build());
        Playlist playlist = new playlist.PlaylistBuilder()
                .setMediaPlaylist(new playlist.MediaPlaylistBuilder().setTracks(tracks).build()).build();

        // The issue is found by searching toString() for its name rather than through a typed
        // result.
        String result = PlaylistValidation.validate(playlist, ParserConfig.DEFAULT).toString();

        assertTrue(result, result.contains("TRACK_INFO_WITH_NEGATIVE_DURATION"));
    }

    @Test(expected = java.io.EOFException.class)
    public void emptyPlaylistEndsAtOnce() throws Exception {
        // Empty input throws EOFException instead of giving an empty playlist.
        parse("");
    }
}
