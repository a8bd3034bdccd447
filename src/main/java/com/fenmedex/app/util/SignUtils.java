/*
 * Helpers for ordering, joining and hashing key=value parameters, and for reading the app's
 * signing certificate. sortParams orders map entries by key, ignoring case. joinQuery joins such a
 * list into key=value pairs separated by &. md5 and sha1 hash a string to lowercase hex and log
 * it. getSignatureMd5 hashes the first signature of a fixed package through digest and prints
 * certificate details to standard output.
 */
package com.fenmedex.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.EncryptUtils;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SignUtils {
    /**
     * 按参数名排序（忽略大小写）
     */
    public static ArrayList<Map.Entry<String, String>> sortParams(Map<String, String> params) {
        ArrayList<Map.Entry<String, String>> paramList = new ArrayList<>(params.entrySet());
        // Collections.sort is stable, so keys equal apart from case keep the map's iteration
        // order; for example B, a sorts as a, B.
        Collections.sort(paramList, new Comparator<Object>() {
            @Override
            public int compare(Object o, Object t1) {
                return compareKeys((Map.Entry<String, String>) o, (Map.Entry<String, String>) t1);
            }

            public int compareKeys(Map.Entry<String, String> 参数前, Map.Entry<String, String> 参数后) {
                return 参数前.getKey().compareToIgnoreCase(参数后.getKey());
            }
        });
        return paramList;
    }

    /**
     * 将Map字段拼接成字符串，格式key1=value1&key2=value2
     */
    public static String joinQuery(List<Map.Entry<String, String>> paramList) {
        StringBuilder query = new StringBuilder();
        // Keys and values are appended without URL-encoding, so [(a,1),(b,2)] gives a=1&b=2; a
        // null value appears as the text null, and an empty list gives an empty string.
        for (Map.Entry<String, String> pairs : paramList) {
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(pairs.getKey()).append("=").append(pairs.getValue());
        }
        return query.toString();
    }

    public static String md5(String text) {
        final String md5 = EncryptUtils.encryptMD5ToString(text).toLowerCase();
        // The hash is also written to the log at info level.
        com.orhanobut.logger.Logger.i(md5);
        return md5;
    }

    public static String sha1(String text) {
        final String sha1 = EncryptUtils.encryptSHA1ToString(text).toLowerCase();
        com.orhanobut.logger.Logger.i(sha1);
        return sha1;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignatureMd5(Context context) {
        String result = "";
        try {
            // The package name is fixed rather than taken from context, and only the first
            // signature is read.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.fenmedex.xinfeng", PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];

            result = ConvertUtils.bytes2HexString(digest(signature.toByteArray(), "MD5"));
            // The SHA-1 and SHA-256 values and the certificate fields are only printed, not
            // returned.
            String sha1 = ConvertUtils.bytes2HexString(digest(signature.toByteArray(), "SHA1"));
            String s256 = ConvertUtils.bytes2HexString(digest(signature.toByteArray(), "SHA256"));

            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature.toByteArray()));

            String pubKey = cert.getPublicKey().toString();
            String signNumber = cert.getSerialNumber().toString();
            String subjectDN = cert.getSubjectDN().toString();
            System.out.println("signName:" + cert.getSigAlgName());
            System.out.println("pubKey:" + pubKey);
            System.out.println("signNumber:" + signNumber);
            System.out.println("subjectDN:" + subjectDN);
            System.out.println("md5:" + result);
            System.out.println("sha1:" + sha1);
            System.out.println("sha256:" + s256);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as the package not being installed or the certificate not parsing,
            // yields an empty string.
            result = "";
        }

        return result;
    }

    public static byte[] digest(byte[] data, String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (Exception e) {
            // An unsupported algorithm name yields an empty array instead of an exception.
            return new byte[0];
        }
    }
}
