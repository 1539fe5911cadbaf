package ch.emf.wrk;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class WrkDB {

    private Connection conn = null;//connection a la base de donnees

    public boolean ouvrirDB() {//Methode pour se connecter a la base de donnees
        boolean isOk = false;
        try {
            if (this.conn == null) {
                isOk = this.open();//on ouvre la connection

            } else {
                if (!this.conn.isClosed()) {//si la connection est ouverte alors on applique isOk =true;
                    isOk = true;
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return isOk;//on retourne le resultat
    }

    private boolean open() {//methode pour ouvrir la base de donnees
        boolean ok = false;
        String cheminDb = System.getProperty("db.url", "jdbc:mysql://db.example:3306/login_133db");//chemin de la base
        try {
            Class.forName("com.mysql.jdbc.Driver");
            this.conn = DriverManager.getConnection(cheminDb, System.getProperty("db.user", "login_admin"), System.getProperty("db.password", "<DB_PASSWORD>"));
            ok = true;
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } catch (ClassNotFoundException e) {
            System.out.println(e.getMessage());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return ok;//on retourne le booleen
    }

    public boolean close() {//methode pour fermer la connection
        boolean ok = false;
        try {
            if (this.conn != null) {//si conn existe
                if (!this.conn.isClosed()) {
                    this.conn.close();//on la ferme
                }
            }
            ok = true;
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        return ok;//on retourne le booleen
    }

    public boolean checkLogin(String user, String password) {//methode pour savoir si le login et de la bonne personne
        boolean results = false;
        String statement = "SELECT count(*) FROM login_133db.t_login WHERE BINARY user=? AND BINARY password =? ;";//requete
        try (PreparedStatement prepared = this.conn.prepareStatement(statement)) {//la requete et son resultat sont fermes a la fin
            prepared.setString(1, user);//on emboite le login
            prepared.setString(2, password);//on emboite le mot de passe
            ResultSet resultset = prepared.executeQuery();
            while (resultset.next()) {
                if (resultset.getInt(1) != 0) {//si il y a des donnée dans count
                    results = true;//on recoit un resultat
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage() + " CAUSE : " + e.getCause());//message d'erreur
        }
        return results;//on retourne le booleen
    }

}
