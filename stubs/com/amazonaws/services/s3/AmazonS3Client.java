// Stand-in for the AWS Android SDK (not served): an S3 client that PUTs objects over HTTP to its endpoint (the veldaren.s3.url setting, else the region's S3 host).
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class AmazonS3Client {
    public interface ProgressListener {
        void onProgress(long bytesCurrent, long bytesTotal);
    }

    private String endpoint;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider, Region region) {
        String configured = System.getProperty("veldaren.s3.url");
        endpoint = configured != null ? configured : "https://s3." + region.getName() + ".amazonaws.com";
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void putObject(String bucket, String key, File file, CannedAccessControlList acl, ProgressListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + bucket + "/" + key).openConnection();
        long total = file.length();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(total);
        connection.setRequestProperty("x-amz-acl", acl.toString());
        try (InputStream in = Files.newInputStream(file.toPath()); OutputStream out = connection.getOutputStream()) {
            byte[] buffer = new byte[8192];
            long sent = 0;
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                sent += read;
                listener.onProgress(sent, total);
            }
        }
        int code = connection.getResponseCode();
        connection.disconnect();
        if (code / 100 != 2) {
            throw new IOException("S3 PUT " + key + " failed: HTTP " + code);
        }
    }
}
