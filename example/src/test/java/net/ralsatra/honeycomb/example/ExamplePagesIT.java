/*
 * Integration tests that drive the running example over HTTP. The get and post helpers send
 * requests to BASE through one cookie-keeping client, so a name or credentials posted in one
 * request show up on the page fetched in the next. Each test posts form fields and checks the
 * status: 200 when the form comes back with an error, 302 when the input is accepted. It then
 * fetches the page to check the greeting or result, including HTML escaping of characters such as
 * & and quotes. The steps inside a test depend on running in order, because state carries over
 * between requests through cookies.
 */
package net.ralsatra.honeycomb.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Runs against the example served by the Jetty that the build starts around the integration
 * tests, with a client that keeps cookies as a browser does.
 */
public class ExamplePagesIT {

    /**
     * The port comes from the it.port system property and is 8080 when that is unset; the helpers
     * append the path directly, so an empty path fetches the start page.
     */
    private static final String BASE = "http://localhost:" + System.getProperty("it.port", "8080") + "/";

    /**
     * JUnit 4 creates a new test instance for each test method, so each test starts with an empty
     * cookie store; the client's default is not to follow redirects, which is why post can see a
     * 302.
     */
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    @Test
    public void startPageLinksToTheExamples() throws Exception {
        String page = get("");
        assertTrue(page, page.contains("<title>honeycomb example</title>"));
        assertTrue(page, page.contains("href=\"ex2.html\"") && page.contains("href=\"ex3.html\""));
    }

    @Test
    public void helloNameKeepsTheNameAndGreets() throws Exception {
        assertTrue(get("ex2.html").contains("Hello stranger!"));
        // An empty username is answered with the page itself (200) carrying the error, not with a
        // redirect.
        String empty = post("ex2.html", 200, "_event", "changeName", "username", "").body();
        assertTrue(empty, empty.contains("username is empty"));

        // An accepted name is answered with a redirect back to the page, and only the following
        // GET shows the stored name.
        HttpResponse<String> redirect = post("ex2.html", 302, "_event", "changeName", "username", "Alice");
        assertTrue(redirect.headers().firstValue("Location").get().endsWith("/ex2.html"));
        assertTrue(get("ex2.html").contains("Hello Alice!"));

        // Non-ASCII letters survive the UTF-8 form encoding done in post and come back unchanged.
        post("ex2.html", 302, "_event", "changeName", "username", "Jürgen Łukasz");
        String greeting = get("ex2.html");
        assertTrue(greeting, greeting.contains("Hello Jürgen Łukasz!"));

        // The "&" in the name must come back escaped as &amp; in the greeting.
        post("ex2.html", 302, "_event", "changeName", "username", "Tom & Jerry");
        String escaped = get("ex2.html");
        assertTrue(escaped, escaped.contains("Hello Tom &amp; Jerry!"));
    }

    @Test
    public void credentialsFormShowsTheBindersErrorsAndSuccess() throws Exception {
        assertTrue(get("ex3.html").contains("Please enter your credentials below"));

        // A three-character password is rejected, and the form shown again keeps both rejected
        // values in its inputs.
        String invalid = post("ex3.html", 200, "_event", "changeCredentials", "username", "bob", "password", "abc").body();
        assertTrue(invalid, invalid.contains("Your Password is too short"));
        assertTrue(invalid, invalid.contains("name=\"username\" value=\"bob\""));
        assertTrue(invalid, invalid.contains("name=\"password\" value=\"abc\""));

        String quoted = post("ex3.html", 200, "_event", "changeCredentials", "username", "Tom & \"Jerry\"",
                "password", "abc").body();
        // Inside a value attribute, both the ampersand and the double quotes must be escaped.
        assertTrue(quoted, quoted.contains("name=\"username\" value=\"Tom &amp; &quot;Jerry&quot;\""));

        String emptyName = post("ex3.html", 200, "_event", "changeCredentials", "username", "", "password", "secret12").body();
        assertTrue(emptyName, emptyName.contains("Username is empty"));

        HttpResponse<String> redirect = post("ex3.html", 302, "_event", "changeCredentials", "username", "bob",
                "password", "secret12");
        // On success the redirect target carries success=true, and the page shown for that query
        // reports the new values.
        assertTrue(redirect.headers().firstValue("Location").get().endsWith("/ex3.html?success=true"));
        String success = get("ex3.html?success=true");
        assertTrue(success, success.contains("Your new username: bob"));
        // For "secret12" the page shows "***ret12"; the case below, "secret&12" shown as
        // "***ret&12", matches the same pattern of the first three characters replaced by ***.
        assertTrue(success, success.contains("Your new password: ***ret12"));

        post("ex3.html", 302, "_event", "changeCredentials", "username", "Tom & Jerry", "password", "secret&12");
        String escaped = get("ex3.html?success=true");
        assertTrue(escaped, escaped.contains("Your new username: Tom &amp; Jerry"));
        assertTrue(escaped, escaped.contains("Your new password: ***ret&amp;12"));
    }

    /**
     * Every GET must answer 200, so a redirect or error page fails the test here.
     */
    private String get(String path) throws IOException, InterruptedException {
        HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(BASE + path)).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
        return response.body();
    }

    /**
     * Parameters come as name/value pairs, so their count must be even; only the values are
     * URL-encoded as UTF-8, and the names are appended as they are.
     */
    private HttpResponse<String> post(String path, int status, String... parameters)
            throws IOException, InterruptedException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < parameters.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(parameters[i]).append('=')
                    .append(URLEncoder.encode(parameters[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(BASE + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
        HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
        // The response body is used as the assertion message, so a wrong status shows the page
        // that came back.
        assertEquals(response.body(), status, response.statusCode());
        return response;
    }
}
