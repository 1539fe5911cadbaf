/*
 * Integration test that writes two accounts into t_login over JDBC and starts an embedded Jetty on
 * a free port, serving src/main/webapp with annotation scanning. It then drives the login pages
 * over HTTP, reading each page's body and final URL. Every test begins with a fresh cookie store,
 * so each one starts a new session. Database settings come from the db.url, db.user and
 * db.password system properties.
 */
package ch.emf.m133;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class DouaneServletTest {

    /**
     * Username and password pairs; demarrer inserts them into the database, and loginReussi posts
     * them to the servlet.
     */
    private static final String[][] COMPTES = {{"alice", "secret"}, {"bob", "motbob"}};
    private static Server serveur;
    private static String adresse;

    @BeforeClass
    public static void demarrer() throws Exception {
        //les comptes de test dans la table t_login
        try (Connection conn = DriverManager.getConnection(System.getProperty("db.url"), System.getProperty("db.user"), System.getProperty("db.password"))) {
            // Deleting each user before inserting it leaves exactly one row per account, whatever
            // an earlier run left behind.
            PreparedStatement supprimer = conn.prepareStatement("DELETE FROM t_login WHERE user = ?");
            PreparedStatement ajouter = conn.prepareStatement("INSERT INTO t_login (user, password) VALUES (?, ?)");
            for (String[] compte : COMPTES) {
                supprimer.setString(1, compte[0]);
                supprimer.executeUpdate();
                ajouter.setString(1, compte[0]);
                ajouter.setString(2, compte[1]);
                ajouter.executeUpdate();
            }
        }
        //l'application telle qu'elle est dans src/main/webapp, JSP comprises
        serveur = new Server(0);
        // Inserting AnnotationConfiguration before JettyWebXmlConfiguration makes Jetty scan the
        // webapp's classes for servlet annotations.
        Configuration.ClassList.setServerDefault(serveur).addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration", "org.eclipse.jetty.annotations.AnnotationConfiguration");
        serveur.setHandler(new WebAppContext("src/main/webapp", "/"));
        serveur.start();
        // The server was created with port 0, so the operating system picks a free port; it can
        // only be read back from the first connector after start().
        adresse = "http://localhost:" + ((ServerConnector) serveur.getConnectors()[0]).getLocalPort() + "/";
    }

    @AfterClass
    public static void arreter() throws Exception {
        serveur.stop();
    }

    @Before
    public void nouvelleSession() {
        // HttpURLConnection stores cookies through the default handler, so installing an empty
        // manager drops the session cookie.
        CookieHandler.setDefault(new CookieManager());
    }

    //renvoie l'adresse finale (après redirection) suivie du contenu de la page
    private String envoyer(String chemin, String donnees) throws IOException {
        // When donnees is given, setDoOutput turns the request into a POST. The body is sent
        // exactly as written, so values must not contain & or =.
        HttpURLConnection conn = (HttpURLConnection) new URL(adresse + chemin).openConnection();
        if (donnees != null) {
            conn.setDoOutput(true);
            try (OutputStream sortie = conn.getOutputStream()) {
                sortie.write(donnees.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner lecteur = new Scanner(conn.getInputStream(), "UTF-8")) {
            // Once getInputStream has followed redirects, getURL returns the final address, for
            // example a redirect to index.jsp. The \A delimiter reads the whole body as one token;
            // an empty body makes next() throw, and a status of 400 or above makes getInputStream
            // throw.
            return conn.getURL() + "\n" + lecteur.useDelimiter("\\A").next();
        }
    }

    //connexions du compte de test ouvertes dans MariaDB, sans celle-ci
    private static int connexions() throws Exception {
        // Counts every other connection in PROCESSLIST that is visible to the test account,
        // leaving out the one opened here.
        try (Connection conn = DriverManager.getConnection(System.getProperty("db.url"), System.getProperty("db.user"), System.getProperty("db.password"));
                ResultSet resultat = conn.createStatement().executeQuery("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE ID <> CONNECTION_ID()")) {
            resultat.next();
            return resultat.getInt(1);
        }
    }

    @Test
    public void pageDeLogin() throws Exception {
        String page = envoyer("", null);
        assertTrue(page, page.contains("action=\"DouaneServlet\"") && page.contains("name=\"username\"") && page.contains("name=\"password\""));
    }

    @Test
    public void loginReussi() throws Exception {
        for (String[] compte : COMPTES) {
            // Each account logs in within its own session, so the first login cannot affect the
            // second.
            nouvelleSession();
            String page = envoyer("DouaneServlet", "username=" + compte[0] + "&password=" + compte[1]);
            assertTrue(page, page.contains("Bienvenue " + compte[0]) && page.contains("Connecté le : 20"));
            page = envoyer("pageAutorise.jsp", null);
            assertTrue(page, page.contains("Bienvenue " + compte[0]));
        }
        //la session dure 20 secondes
        Thread.sleep(21000);
        String page = envoyer("pageAutorise.jsp", null);
        assertTrue(page, page.startsWith(adresse + "index.jsp"));
    }

    @Test
    public void loginRefuse() throws Exception {
        // The attempts are a wrong password, a username in the wrong case, an unknown user and
        // empty fields.
        String[] essais = {"username=alice&password=faux", "username=Alice&password=secret", "username=inconnu&password=secret", "username=&password="};
        int avant = connexions();
        for (String essai : essais) {
            String page = envoyer("DouaneServlet", essai);
            assertTrue(essai + page, page.contains("Erreur 4 : Accès non autorisé") && page.contains("Douane Servlet") && page.contains("href=\"index.jsp\""));
        }
        //chaque requête ferme sa connexion
        assertEquals(avant, connexions());
    }

    @Test
    public void baseInaccessible() throws Exception {
        String url = System.getProperty("db.url");
        // Nothing listens on port 1, so the test expects error 1 on the next login; the finally
        // block restores the original URL for the other tests.
        System.setProperty("db.url", "jdbc:mysql://localhost:1/login_133db");
        try {
            String page = envoyer("DouaneServlet", "username=alice&password=secret");
            assertTrue(page, page.contains("Erreur 1 : Base de données inaccessible"));
        } finally {
            System.setProperty("db.url", url);
        }
    }

    @Test
    public void pageAutoriseSansLogin() throws Exception {
        String page = envoyer("pageAutorise.jsp", null);
        // Without a login, the protected page must end on index.jsp, as shown by the final URL.
        assertTrue(page, page.startsWith(adresse + "index.jsp"));
    }

}
