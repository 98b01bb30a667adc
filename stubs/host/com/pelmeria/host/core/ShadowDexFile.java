package com.pelmeria.host.core;

import com.pelmeria.utils.reflect.AnnotationScanner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import dalvik.system.DexFile;

/**
 * Host stand-in for the APK's dex file: under the host there is no dex, so a DexFile lists the
 * app's compiled classes, found in the class path directory that holds them (as a device lists
 * the classes of the APK).
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFile {

    /**
     * Unlike Android's DexFile, which opens the given dex, this stub ignores the file; entries()
     * lists the class-path directory that holds AnnotationScanner instead.
     */
    @Implementation
    protected void __constructor__(File file) {
    }

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        String self = AnnotationScanner.class.getName().replace('.', '/') + ".class";
        URL url = AnnotationScanner.class.getClassLoader().getResource(self);
        if (url == null || !"file".equals(url.getProtocol()))
            return Collections.emptyEnumeration();
        try {
            String path = new File(url.toURI()).getPath();
            Path root = new File(path.substring(0, path.length() - self.length())).toPath();
            try (Stream<Path> files = Files.walk(root)) {
                List<String> names = files.map(p -> root.relativize(p).toString())
                        .filter(p -> p.endsWith(".class"))
                        .map(p -> p.substring(0, p.length() - 6).replace(File.separatorChar, '.'))
                        .collect(Collectors.toList());
                return Collections.enumeration(names);
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /**
     * Releases nothing, unlike Android's DexFile, which closes its open dex.
     */
    @Implementation
    protected void close() {
    }

    @Implementation
    protected void finalize() {
    }
}
