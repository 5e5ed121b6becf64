package app.http.exception;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

public class ExceptionHandlerTest {

    private static HttpException http(int status) {
        return new HttpException(Response.error(status, ResponseBody.create(MediaType.get("text/plain"), "x")));
    }

    @Test
    public void httpErrorsKeepOnly401() {
        ApiException unauthorized = ExceptionHandler.toApiException(http(401));
        assertEquals(401, unauthorized.code);
        assertEquals("localhost/", unauthorized.reuqestUrl);
        assertEquals(1003, ExceptionHandler.toApiException(http(500)).code);
    }

    @Test
    public void businessErrorKeepsItsCodeMessageAndPayload() {
        ApiException e = ExceptionHandler.toApiException(new BusinessException(4001, "gold too low", "api/withdraw"));
        assertEquals(4001, e.code);
        assertEquals("gold too low", e.displayMessage);
        assertEquals("api/withdraw", e.reuqestUrl);
    }

    @Test
    public void parseConnectAndOtherErrorsMapToTheirCodes() {
        assertEquals(1001, ExceptionHandler.toApiException(new JsonParseException("bad")).code);
        assertEquals(1002, ExceptionHandler.toApiException(new ConnectException("down")).code);
        assertEquals(1000, ExceptionHandler.toApiException(new IllegalStateException("other")).code);
    }
}
