/*
 * Checks the Spring Boot wiring of SeaweedFSTemplate: properties given as command-line arguments
 * reach a working template, and an application's own SeaweedFSTemplate bean is the only one in the
 * context.
 */
package com.ixnomex.seaweedfs.config;

import com.ixnomex.seaweedfs.example.SeaweedFSExample;
import com.ixnomex.seaweedfs.respone.Upload;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import stubs.SeaweedFSStub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SeaweedFSAutoConfigurationTest {

    @BeforeAll
    static void startStandIn() throws IOException {
        SeaweedFSStub.main(new String[0]);
    }

    @Test
    void templateFromPropertiesUploadsAndDeletes(@TempDir Path dir) throws IOException {
        Path file = Files.write(dir.resolve("a.txt"), "hello seaweed".getBytes(StandardCharsets.UTF_8));
        // SpringApplication.run starts the context from SeaweedFSExample without calling its main,
        // so nothing is uploaded from args; the two arguments bind to SeaweedFSProperties.
        try (ConfigurableApplicationContext context = SpringApplication.run(SeaweedFSExample.class,
                "--seaweedfs.protocol=http", "--seaweedfs.host=localhost:9333")) {
            SeaweedFSTemplate template = context.getBean(SeaweedFSTemplate.class);

            Upload upload = template.upload(file.toString());
            assertEquals(13, upload.getSize());
            assertEquals(13, template.delete(upload.getFileurl()).getSize());
        }
    }

    @Test
    void applicationsOwnTemplateIsTheOnlyOne() {
        try (ConfigurableApplicationContext context = SpringApplication.run(
                new Class<?>[] {SeaweedFSExample.class, OwnTemplate.class}, new String[0])) {
            // Only the bean name ownTemplate may appear, so no second template may be registered
            // when the application supplies its own.
            assertEquals(Collections.singleton("ownTemplate"), context.getBeansOfType(SeaweedFSTemplate.class).keySet());
        }
    }

    static class OwnTemplate {

        @Bean
        SeaweedFSTemplate ownTemplate() {
            return new SeaweedFSTemplate(new SeaweedFSProperties());
        }
    }
}
