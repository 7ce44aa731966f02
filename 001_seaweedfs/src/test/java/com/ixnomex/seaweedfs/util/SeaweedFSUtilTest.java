/*
 * Tests SeaweedFSUtil against the in-process SeaweedFSStub: a 13-byte file, "hello seaweed", is
 * uploaded, then deleted twice.
 */
package com.ixnomex.seaweedfs.util;

import com.ixnomex.seaweedfs.respone.Upload;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.SeaweedFSStub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SeaweedFSUtilTest {

    @BeforeAll
    static void startStandIn() throws IOException {
        // main returns once the server is started on port 9333; it keeps serving on its own
        // threads for the rest of the class.
        SeaweedFSStub.main(new String[0]);
    }

    @Test
    void uploadsAFileAndDeletesItOnce(@TempDir Path dir) throws IOException {
        Path file = Files.write(dir.resolve("a.txt"), "hello seaweed".getBytes(StandardCharsets.UTF_8));
        SeaweedFSUtil sf = new SeaweedFSUtil();

        Upload upload = sf.upload(file.toString());
        assertEquals(13, upload.getSize());
        assertEquals("cb863964", upload.getETag());

        assertEquals(13, sf.delete(upload.getFileurl()).getSize());
        // The first delete removed the fid, so the stub now replies 404 with size 0.
        assertEquals(0, sf.delete(upload.getFileurl()).getSize());
    }
}
