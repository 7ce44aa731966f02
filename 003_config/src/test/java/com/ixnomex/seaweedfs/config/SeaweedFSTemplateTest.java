/*
 * Builds a SeaweedFSTemplate by hand, without Spring, and runs one upload and delete against
 * SeaweedFSStub.
 */
package com.ixnomex.seaweedfs.config;

import com.ixnomex.seaweedfs.respone.Upload;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.SeaweedFSStub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SeaweedFSTemplateTest {

    @Test
    void uploadsAndDeletesAFile(@TempDir Path dir) throws IOException {
        // Started inside the test, before the template is used, because the class has no
        // @BeforeAll; main returns while the server keeps running.
        SeaweedFSStub.main(new String[0]);
        Path file = Files.write(dir.resolve("a.txt"), "hello seaweed".getBytes(StandardCharsets.UTF_8));
        SeaweedFSProperties properties = new SeaweedFSProperties();
        properties.setProtocol("http");
        properties.setHost("localhost:9333");
        SeaweedFSTemplate template = new SeaweedFSTemplate(properties);

        Upload upload = template.upload(file.toString());
        assertEquals(13, upload.getSize());
        // 13 is the byte length of "hello seaweed", reported by both the upload and the delete.
        assertEquals(13, template.delete(upload.getFileurl()).getSize());
    }
}
