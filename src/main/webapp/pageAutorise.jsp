<%@page contentType="text/html" pageEncoding="UTF-8" import="ch.emf.bean.Info"%>
<%
    //sans login valide dans la session, on renvoie à la page de login
    Info info = (Info) session.getAttribute("info");
    if (info == null || !info.isAccess()) {
        response.sendRedirect("index.jsp");
        return;
    }
%>
<!DOCTYPE html>
<html>
    <head>
        <title>Accès autorisé</title>
    </head>
    <body>
        <h1>Bienvenue <%= info.getUsername() %></h1>
        <p>Connecté le : <%= info.getTempsConnexion() %></p>
    </body>
</html>
