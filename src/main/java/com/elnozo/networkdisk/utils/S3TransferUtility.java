/*
 * Builds and caches a process-wide S3 TransferUtility backed by an AmazonS3Client configured from
 * the Control singleton's region and endpoint with path-style access. getInstance creates it once
 * under a lock; getTransferUtility and getS3Client build new objects on every call and overwrite
 * the shared static fields.
 */
package com.elnozo.networkdisk.utils;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.elnozo.networkdisk.Control;

public class S3TransferUtility {
    private Context context;
    /**
     * Shared cache read by getInstance; also overwritten by every getTransferUtility call.
     */
    private static TransferUtility utility;
    private static AmazonS3Client amazonS3Client;

    private S3TransferUtility(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TransferUtility getInstance(Context context) {
        if (utility == null) {
            utility = getTransferUtility(context);
        }
        return utility;
    }

    public static TransferUtility getTransferUtility(Context context) {
        TransferUtilityOptions options = new TransferUtilityOptions();
        // Allows up to 100 concurrent transfer threads.
        options.setTransferThreadPoolSize(100);
        return utility = TransferUtility.builder().s3Client(getS3Client())
                .context(context).transferUtilityOptions(options).build();
    }

    public static AmazonS3Client getS3Client() {
        // Static credentials with fixed key values; a new anonymous object is made per client.
        AWSSessionCredentials sessionCredentials = new AWSSessionCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return "YOUR_ACCESS_KEY_ID";
            }

            @Override
            public String getAWSSecretKey() {
                return "YOUR_SECRET_ACCESS_KEY";
            }

            @Override
            public String getSessionToken() {
                return "";
            }
        };
        // Region comes from Control, but setEndpoint below then fixes the host the client actually
        // contacts.
        Region region = Region.getRegion(Control.getInstance().getRegionName());
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Path-style bucket addressing for the custom endpoint
        S3ClientOptions clientOptions = S3ClientOptions.builder().setPathStyleAccess(true).build();
        amazonS3Client = new AmazonS3Client(sessionCredentials, region, clientConfiguration);
        // Options and endpoint are set on the instance before it is returned, so callers never see
        // an unconfigured client.
        amazonS3Client.setS3ClientOptions(clientOptions);
        amazonS3Client.setEndpoint(Control.getInstance().getEndPoint());
        return amazonS3Client;
    }
}
