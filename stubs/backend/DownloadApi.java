// Stands in for the app's backend and for Aliyun OSS: the download endpoint that hands out OSS STS
// credentials, and the OSS bucket that serves the course video files at their signed addresses.
package backend;

import com.google.gson.JsonObject;

/**
 * The bucket is the "oss" object of download.json: bucketName, webUrl (the scheme) and location.
 * The app builds its OSS endpoint as webUrl + ossLocation + ".com"; ossLocation names the address the
 * request came in on, so the endpoint is this server. The OSS SDK signs objects of an IP endpoint as
 * http://host:port/bucketName/objectKey?Expires=..&OSSAccessKeyId=..&Signature=..&security-token=..,
 * which the bucket route answers with the file backend/files/objectKey (the signature is accepted
 * and not checked).
 */
public final class DownloadApi {

    private DownloadApi() {
    }

    public static void register(Routes r) {
        r.get("agency/core/oss/download/info", DownloadApi::downloadInfo);
        r.get(oss().get("bucketName").getAsString() + "/", DownloadApi::object);
    }

    private static JsonObject oss() {
        return Store.get().data.getAsJsonObject("oss");
    }

    /**
     * GET: fresh STS credentials for a signed-in member (DownloadInfoBean.data): bucketName, webUrl,
     * accessKeyId, accessKeySecret, securityToken, ossLocation.
     */
    static Object downloadInfo(Request req) {
        if (req.member() == null) {
            return Reply.notSignedIn();
        }
        JsonObject oss = oss();
        Store s = Store.get();
        JsonObject d = new JsonObject();
        d.addProperty("bucketName", oss.get("bucketName").getAsString());
        d.addProperty("webUrl", oss.get("webUrl").getAsString());
        d.addProperty("accessKeyId", "STS." + s.randomToken().substring(0, 16));
        d.addProperty("accessKeySecret", s.randomToken());
        d.addProperty("securityToken", s.randomToken());
        d.addProperty("ossLocation", req.header("Host") + "/" + oss.get("location").getAsString());
        return Reply.ok(d);
    }

    /** GET bucketName/objectKey: the object's bytes, or 404 when there is no such file. */
    static Object object(Request req) throws Exception {
        return Routes.FILES.handle(req);
    }
}
