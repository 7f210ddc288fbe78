/*
 * Creates Amazon S3 clients and transfer utilities that sign requests with temporary session
 * credentials supplied by the caller. getTransferUtility builds a client through getS3Client and
 * wraps it in a TransferUtility tied to the given context. Both methods overwrite a static field
 * with the newest instance on every call. The region comes from the Control singleton, while the
 * endpoint passed in decides which host requests go to.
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

public class AmazonS3ClientUtils {
    private static AmazonS3Client amazonS3Client;
    private static TransferUtility utility;
    /**
     * Builds a new client on every call instead of reusing the stored one; the result is also kept
     * in utility.
     */
    public static TransferUtility getTransferUtility(String sessionToken,
                                                      String accessKeyId,
                                                      String secretKey,
                                                      String endPoint, Context context){
        TransferUtilityOptions transferUtilityOptions = new TransferUtilityOptions();
        transferUtilityOptions.setTransferThreadPoolSize(100);
        transferUtilityOptions.setTransferServiceCheckTimeInterval(10 *60 *1000);
        AmazonS3Client s3client = getS3Client(sessionToken, accessKeyId, secretKey, endPoint);
        TransferUtility transferUtility = TransferUtility.builder()
                .s3Client(s3client)
                .context(context)
                .transferUtilityOptions(transferUtilityOptions)
                .build();
        utility = transferUtility;
        return transferUtility;
    }

    public static AmazonS3Client getS3Client(final String sessionToken,
                                             final String accessKeyId,
                                             final String secretKey,
                                             final String endPoint){
        // The credentials are fixed to the strings given here and are never refreshed, so once the
        // session token expires a new client has to be built with new values.
        AWSSessionCredentials awsSessionCredentials = new AWSSessionCredentials() {
            @Override
            public String getSessionToken() {
                return sessionToken;
            }

            @Override
            public String getAWSAccessKeyId() {
                return accessKeyId;
            }

            @Override
            public String getAWSSecretKey() {
                return secretKey;
            }
        };
        Region region = Region.getRegion(Control.getInstance().getRegionName());
        ClientConfiguration configuration = new ClientConfiguration();
        // 10000 * 1000 is 10,000,000 connections, which still fits in an int.
        configuration.setMaxConnections(10000 * 1000);
        configuration.setEnableGzip(true);
        // Path-style access puts the bucket in the URL path rather than the host name, which suits
        // custom endpoints; payload signing includes the request body in the signature.
        S3ClientOptions options = S3ClientOptions.builder()
                .setPathStyleAccess(true)
                .disableChunkedEncoding()
                .setAccelerateModeEnabled(false)
                .setPayloadSigningEnabled(true)
                .enableDualstack()
                .skipContentMd5Check(true)
                .build();
        amazonS3Client = new AmazonS3Client(awsSessionCredentials, region,configuration);
        amazonS3Client.setS3ClientOptions(options);
        // Set after construction so the given endpoint replaces the host derived from the region.
        amazonS3Client.setEndpoint(endPoint);
        return amazonS3Client;
    }
}
