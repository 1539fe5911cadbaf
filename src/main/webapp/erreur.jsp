<%@page contentType="text/html" pageEncoding="UTF-8" import="ch.emf.bean.Erreur"%>
<% Erreur erreur = (Erreur) session.getAttribute("erreur"); %>
<!DOCTYPE html>
<html>
    <head>
        <title>Erreur</title>
    </head>
    <body>
        <h1>Erreur <%= erreur.getErrorType() %> : <%= erreur.getErrorTypeDescription() %></h1>
        <p>Source : <%= erreur.getSource() %></p>
        <p>Contexte : <%= erreur.getContexte() %></p>
        <a href="<%= erreur.getRedirection() %>">Retour</a>
    </body>
</html>
