package ch.emf.m133;

import ch.emf.bean.Erreur;
import ch.emf.bean.Info;
import ch.emf.wrk.WrkDB;

import java.io.IOException;
import java.time.LocalDateTime;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DouaneServlet extends HttpServlet {

    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setContentType("text/html;charset=UTF-8");
        String username = request.getParameter("username");//récupère le nom d'utilisateur
        String password = request.getParameter("password");//récupère le mot de passe
        HttpSession session = request.getSession();
        Erreur erreur = (Erreur)session.getAttribute("erreur");
        if (erreur == null) {
            erreur = new Erreur();
        }
        //en présupposant que l'utilisateur n'est pas autorisé
        erreur.setErrorType(4);
        erreur.setErrorTypeDescription("Accès non autorisé");
        erreur.setSource("Douane Servlet");
        erreur.setContexte("JspServletSessionJsp");
        erreur.setRedirection("index.jsp");
        erreur.setActif(false);
        session.setMaxInactiveInterval(20);//définit la durée de la session en seconde
        String fichierJsp = "";
        //on crée un objet WrkDb afin de pouvoir accéder à la base de donnée
        WrkDB wrkdb = new WrkDB();
        //vérifier si la base de donnéee est accessible
        if (wrkdb.ouvrirDB()) {
            //si c'est le cas , vérifier le compte de l'utilisateur
            if (wrkdb.checkLogin(username, password)) {
                //l'utilisateur entre les bons identifants
                //on va maintenant créer un objet info
                Info info = new Info();
                //on va stocker les informations du login de l'utilisateur dans cet objet pour le réutiliser après
                info.setAccess(true);
                info.setUsername(username);
                info.setPassword(password);
                LocalDateTime dateHeure = LocalDateTime.now();
                info.setTempsConnexion(dateHeure);
                //On peut ensuite stocker l'objet info dans la session grâce à cet attribut:
                session.setAttribute("info", info);
                fichierJsp = "pageAutorise.jsp";
            } else {
                //les identifiants ne sont pas bons
                erreur.setActif(true);
                fichierJsp = "erreur.jsp";
            }
        } else {
            //la base de donnée n'est pas accessible
            erreur.setErrorType(1);
            erreur.setErrorTypeDescription("Base de données inaccessible");
            erreur.setActif(true);
            fichierJsp = "erreur.jsp";
        }
        wrkdb.close();//on ferme la connexion à la base de donnée
        //on termine en stockant l'objet erreur dans la session grâce à cet attribut:
        session.setAttribute("erreur", erreur);
        RequestDispatcher dispatch = request.getRequestDispatcher(fichierJsp);
        dispatch.forward(request, response);
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    public String getServletInfo() {
        return "Short description";
    }

}
