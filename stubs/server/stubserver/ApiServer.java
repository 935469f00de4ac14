// Stand-in for the school's REST server, which cannot be reached here. It answers the app's calls on
// 127.0.0.1 from the made-up data in the class path resource /seed.json (stubs/server-data), keeps
// the changes and sessions of a run in memory, and serves the files that data names at /files/<name>.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class ApiServer {

    static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final Set<String> PUBLICAS = Set.of("version", "usuarios/login", "usuarios/check_token", "usuarios/logout");

    private final HttpServer http;
    private final Map<String, Integer> sesiones = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private JsonObject db;

    /** A failed call: answered with status ERROR, this code and message. */
    static class Fallo extends RuntimeException {
        final int code;

        Fallo(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its parameters, the caller (null on public calls) and the caller's role. */
    static class Req {
        Map<String, String> p = new HashMap<>();
        JsonObject u;
        String rol = "";
    }

    private ApiServer() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start() throws IOException {
        return new ApiServer();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void reset() {
        try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
        sesiones.clear();
        LocalDate hoy = LocalDate.now();
        all("actividades").forEach(x -> {
            if (x.has("dia")) {
                x.addProperty("fecha", hoy.withDayOfMonth(n(x, "dia")).format(DIA));
                x.remove("dia");
            }
        });
        long ahora = Instant.now().toEpochMilli();
        all("noticias").forEach(x -> x.addProperty("publicado", ahora - n(x, "publicado_hace_min") * 60000L));
    }

    public JsonObject db() {
        return db;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String ruta = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (ruta.startsWith("files/")) {
                enviarArchivo(ex, ruta.substring(6));
                return;
            }
            Req r = new Req();
            leerForm(ex.getRequestURI().getRawQuery(), r.p);
            leerForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.p);
            JsonObject resp;
            int codigo = 200;
            synchronized (this) {
                try {
                    JsonElement data = llamar(ruta, r);
                    resp = respuesta(ruta.equals("usuarios/check_token") ? 2 : 1, "OK", "OK", data);
                } catch (Fallo f) {
                    if (f.code == 404) codigo = 404;
                    resp = respuesta(f.code, "ERROR", f.getMessage(), null);
                }
            }
            enviar(ex, codigo, "application/json; charset=utf-8", resp.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            enviar(ex, 500, "application/json; charset=utf-8",
                    respuesta(-4, "ERROR", String.valueOf(e), null).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static JsonObject respuesta(int code, String status, String message, JsonElement data) {
        return o("code", code, "status", status, "debug", o("message", message), "data", data);
    }

    static void leerForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String par : s.split("&")) {
            if (par.isEmpty()) continue;
            int i = par.indexOf('=');
            String k = i < 0 ? par : par.substring(0, i);
            String v = i < 0 ? "" : par.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void enviar(HttpExchange ex, int status, String tipo, byte[] cuerpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(status, cuerpo.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(cuerpo);
        }
    }

    static void enviarArchivo(HttpExchange ex, String nombre) throws IOException {
        InputStream in = nombre.contains("/") || nombre.contains("..") ? null : ApiServer.class.getResourceAsStream("/files/" + nombre);
        if (in == null) {
            enviar(ex, 404, "text/plain; charset=utf-8", "No encontrado".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes;
        try (in) {
            bytes = in.readAllBytes();
        }
        String n = nombre.toLowerCase();
        String tipo = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        enviar(ex, 200, tipo, bytes);
    }

    // ---- Calls ----

    private JsonElement llamar(String ruta, Req r) {
        if (!PUBLICAS.contains(ruta)) sesion(r);
        JsonObject u = r.u;
        switch (ruta) {
            case "version": {
                String minima = s(db, "version_minima");
                return o("version", minima, "status", comparaVersion(ps(r, "current_version"), minima) >= 0 ? "OK" : "UPDATE");
            }
            case "usuarios/login": {
                JsonObject x = all("usuarios").filter(v -> s(v, "usuario").equals(ps(r, "usuario").trim())).findFirst().orElse(null);
                if (x == null || !s(x, "password").equals(ps(r, "password")))
                    throw new Fallo(-1, "Los datos ingresados son incorrectos");
                if (!x.get("activo").getAsBoolean()) throw new Fallo(-2, "El usuario no está activo");
                byte[] b = new byte[16];
                random.nextBytes(b);
                StringBuilder token = new StringBuilder();
                for (byte c : b) token.append(String.format("%02x", c));
                sesiones.put(token.toString(), n(x, "id"));
                if (!ps(r, "device_token").isEmpty()) x.addProperty("device_token", ps(r, "device_token"));
                return login(x, token.toString());
            }
            case "usuarios/check_token": {
                Integer id = sesiones.get(ps(r, "login_token"));
                JsonObject x = id == null ? null : find("usuarios", id);
                if (x == null) throw new Fallo(-3, "La sesión no es válida");
                if (!x.get("activo").getAsBoolean()) throw new Fallo(-2, "El usuario no está activo");
                if (!ps(r, "rol").isEmpty() && !roles(x).contains(ps(r, "rol"))) throw new Fallo(-3, "El rol no es válido");
                if (!ps(r, "device_token").isEmpty()) x.addProperty("device_token", ps(r, "device_token"));
                return login(x, ps(r, "login_token"));
            }
            case "usuarios/logout":
                sesiones.remove(ps(r, "token").isEmpty() ? ps(r, "XTOKEN") : ps(r, "token"));
                return null;
            case "usuarios/cambiar_password": {
                JsonObject x = p(r, "usuario_id") == 0 ? u : find("usuarios", p(r, "usuario_id"));
                if (x == null) throw new Fallo(-4, "El usuario no existe");
                if (x != u && !r.rol.equals("ADMINISTRADOR") && !r.rol.equals("DOCENTE"))
                    throw new Fallo(-4, "No puede cambiar la contraseña de otro usuario");
                String p1 = ps(r, "password1");
                if (!p1.equals(ps(r, "password2"))) throw new Fallo(-4, "Las contraseñas no coinciden.");
                if (p1.length() < 8) throw new Fallo(-4, "La contraseña debe contener 8 o más caracteres.");
                x.addProperty("password", p1);
                x.addProperty("cambiar_password", false);
                return null;
            }
            case "usuarios/aceptar_terminos":
                u.addProperty("app_terminos_aceptados", "SI");
                return null;

            case "noticias":
                return arr(all("noticias").sorted(Comparator.comparingLong((JsonObject x) -> x.get("publicado").getAsLong()).reversed()).map(x -> {
                    JsonObject autor = find("usuarios", n(x, "usuario_id"));
                    return o("id", n(x, "id"), "textAgo", hace(x.get("publicado").getAsLong()), "contenido", s(x, "contenido"),
                            "images", arr(strings(x, "images").map(f -> new JsonPrimitive(archivo(f)))),
                            "usuarioNombre", nombre(autor), "usuarioFoto", archivo(s(autor, "foto")));
                }));

            case "mensajes":
                return arr(where("mensajes", "destinatario_id", n(u, "id")).sorted(porIdDesc()).map(this::mensaje));
            case "mensajes/detalles": {
                JsonObject x = find("mensajes", p(r, "mensaje_id"));
                if (x == null || (n(x, "destinatario_id") != n(u, "id") && n(x, "remitente_id") != n(u, "id")))
                    throw new Fallo(-4, "El mensaje no existe");
                if (n(x, "destinatario_id") == n(u, "id")) x.addProperty("leido", true);
                return mensaje(x);
            }
            case "mensajes/enviar": {
                JsonObject dest = find("usuarios", p(r, "usuario_id"));
                if (dest == null) throw new Fallo(-4, "Seleccione un destinatario válido");
                if (ps(r, "asunto").trim().isEmpty() || ps(r, "contenido").trim().isEmpty())
                    throw new Fallo(-4, "Escriba el asunto y el contenido del mensaje");
                JsonObject x = o("id", nextId("mensajes"), "remitente_id", n(u, "id"), "destinatario_id", n(dest, "id"),
                        "asunto", ps(r, "asunto"), "contenido", ps(r, "contenido"), "fecha", LocalDateTime.now().format(FECHA),
                        "leido", false, "archivos", new JsonArray());
                db.getAsJsonArray("mensajes").add(x);
                return mensaje(x);
            }
            case "mensajes/autocomplete": {
                String q = norm(ps(r, "search"));
                return arr(all("usuarios").filter(x -> n(x, "id") != n(u, "id") && x.get("activo").getAsBoolean()
                        && norm(nombre(x)).contains(q)).map(x -> o("id", n(x, "id"), "nombres", nombre(x), "cargo", cargo(x))));
            }
            case "notificaciones":
                return arr(where("notificaciones", "usuario_id", n(u, "id")).sorted(porIdDesc()).map(this::mensaje));
            case "notificaciones/detalles": {
                JsonObject x = find("notificaciones", p(r, "notificacion_id"));
                if (x == null || n(x, "usuario_id") != n(u, "id")) throw new Fallo(-4, "La notificación no existe");
                x.addProperty("leido", true);
                return mensaje(x);
            }

            case "apoderados/hijos":
                return arr(hijos(u).map(a -> alumno(a, null)));
            case "apoderados/hijos_matriculas":
                return arr(hijos(u).flatMap(a -> where("matriculas", "alumno_id", n(a, "id")).map(m -> alumno(a, m))));
            case "matriculas/alumno": {
                JsonObject a = find("alumnos", p(r, "alumno_id"));
                if (a == null || !puedeVer(r, a)) return new JsonArray();
                return arr(where("matriculas", "alumno_id", n(a, "id")).map(m -> alumno(a, m)));
            }
            case "alumnos": {
                String q = norm(ps(r, "search"));
                return arr(all("alumnos").filter(a -> puedeVer(r, a) && norm(nombre(a)).contains(q))
                        .sorted(Comparator.comparing(ApiServer::nombre)).map(a -> alumno(a, null)));
            }
            case "alumnos/asistencia":
                return arr(porMatricula(r, "asistencias").map(x -> copia(x, "tipo", "fecha")));
            case "alumnos/notas": {
                int ciclo = p(r, "ciclo");
                return arr(porMatricula(r, "notas").filter(x -> ciclo == 0 || n(x, "ciclo") == ciclo).map(x -> o(
                        "cursoNombre", s(find("asignaturas", n(x, "asignatura_id")), "curso"), "nota", s(x, "nota"),
                        "estado", aprobado(s(x, "nota")) ? "APROBADO" : "DESAPROBADO", "cambiarColor", s(x, "cambiarColor"))));
            }
            case "pagos/matricula":
                return arr(porMatricula(r, "pagos").map(x -> copia(x, "id", "tipo", "descripcion", "monto", "mora", "estadoPago", "fechaCancelado")));
            case "alumnos/trabajos": {
                List<Integer> asigs = asignaturasDe(matricula(r));
                return arr(all("trabajos").filter(x -> asigs.contains(n(x, "asignatura_id"))).map(x -> {
                    JsonObject as = find("asignaturas", n(x, "asignatura_id"));
                    JsonObject c = copia(x, "id", "titulo", "fecha_entrega", "fecha", "descripcion");
                    c.addProperty("curso", s(as, "curso"));
                    c.addProperty("docente", s(find("personal", n(as, "personal_id")), "nombres"));
                    return c;
                }));
            }
            case "alumnos/incidentes":
                return arr(porMatricula(r, "incidentes").map(x -> copia(x, "id", "descripcion", "autor", "fecha", "tipo", "infraccion")));
            case "alumnos/meritos":
                return arr(porMatricula(r, "meritos").map(x -> copia(x, "id", "descripcion", "autor", "tipo", "fecha")));
            case "alumnos/citas_psicologia":
                return arr(porMatricula(r, "citas_psicologia").map(x -> copia(x, "fecha", "participantes", "motivo", "recomendaciones", "acuerdos")));
            case "alumnos/atenciones_topico":
                return arr(porMatricula(r, "atenciones_topico").map(x -> copia(x, "id", "motivo", "atendido_por", "fecha", "diagnostico", "tratamiento")));

            case "compendios/alumno": {
                List<Integer> asigs;
                if (p(r, "matricula_id") != 0) asigs = asignaturasDe(matricula(r));
                else if (r.rol.equals("ALUMNO")) asigs = asignaturasDe(matriculaActual(n(u, "alumno_id")));
                else if (r.rol.equals("APODERADO"))
                    asigs = hijos(u).flatMap(a -> asignaturasDe(matriculaActual(n(a, "id"))).stream()).collect(Collectors.toList());
                else if (r.rol.equals("DOCENTE")) asigs = misAsignaturas(u).map(x -> n(x, "id")).collect(Collectors.toList());
                else asigs = all("asignaturas").map(x -> n(x, "id")).collect(Collectors.toList());
                return arr(all("compendios").filter(x -> asigs.contains(n(x, "asignatura_id"))).map(x -> o("id", n(x, "id"),
                        "titulo", s(x, "titulo"), "cursoNombre", s(find("asignaturas", n(x, "asignatura_id")), "curso"))));
            }
            case "compendios/detalles": {
                JsonObject c = find("compendios", p(r, "compendio_id"));
                if (c == null) return new JsonArray();
                return arr(StreamSupport.stream(c.getAsJsonArray("paginas").spliterator(), false).map(JsonElement::getAsJsonObject)
                        .map(x -> o("id", n(x, "id"), "pagina", n(x, "pagina"), "descripcion", s(x, "descripcion"),
                                "archivos", arr(strings(x, "archivos").map(f -> new JsonPrimitive(archivo(f)))))));
            }

            case "asignaturas/docente":
                return arr(misAsignaturas(u).map(this::asignatura));
            case "asignaturas/grupos_asignados":
                return arr(misAsignaturas(u).map(x -> n(x, "grupo_id")).distinct().map(g -> grupo(find("grupos", g))));
            case "grupos": {
                Stream<JsonObject> gs;
                if (r.rol.equals("DOCENTE")) gs = misAsignaturas(u).map(x -> find("grupos", n(x, "grupo_id")));
                else if (r.rol.equals("ADMINISTRADOR")) gs = all("grupos");
                else gs = all("matriculas").filter(m -> puedeVer(r, find("alumnos", n(m, "alumno_id")))).map(m -> find("grupos", n(m, "grupo_id")));
                return arr(gs.distinct().map(this::grupo));
            }
            case "grupos/lista_alumnos":
                return arr(where("matriculas", "grupo_id", p(r, "grupo_id")).filter(m -> puedeVer(r, find("alumnos", n(m, "alumno_id"))))
                        .map(this::matriculaJson).sorted(Comparator.comparing((JsonObject m) -> s(m, "alumnoNombre"))));
            case "personal": {
                String q = norm(ps(r, "search"));
                return arr(all("personal").filter(x -> norm(s(x, "nombres")).contains(q)).map(this::personal));
            }
            case "personal/detalles": {
                JsonObject x = find("personal", p(r, "id"));
                if (x == null) throw new Fallo(-4, "El personal no existe");
                return personal(x);
            }
            case "niveles": {
                int anio = LocalDate.now().getYear();
                return arr(all("niveles").map(nv -> o("nombre", s(nv, "nombre"),
                        "totalAlumnos", all("matriculas").filter(m -> n(find("grupos", n(m, "grupo_id")), "nivel_id") == n(nv, "id")).count(),
                        "anio_academico", anio, "nivel_id", n(nv, "id"), "turno_id", n(nv, "turno_id"), "grado", 0, "seccion", "")));
            }

            case "asignaturas/actividades":
            case "asignaturas/actividades_dia": {
                JsonObject as = find("asignaturas", p(r, "asignatura_id"));
                return actividades(r, as == null ? List.of() : List.of(n(as, "id")), puedeEditar(r, as));
            }
            case "asignaturas/actividades_alumno":
            case "asignaturas/actividades_alumno_dia":
                return actividades(r, asignaturasDe(matricula(r)), false);
            case "asignaturas/save_actividad": {
                LocalDate fecha;
                try {
                    fecha = LocalDate.parse(ps(r, "fecha").trim(), DIA);
                } catch (Exception e) {
                    throw new Fallo(-4, "La fecha no es válida");
                }
                if (ps(r, "descripcion").trim().isEmpty()) throw new Fallo(-4, "Llene todos los campos");
                JsonObject as = find("asignaturas", p(r, "asignatura_id"));
                if (!puedeEditar(r, as)) throw new Fallo(-4, "No puede programar actividades en este curso");
                JsonObject x;
                if (p(r, "actividad_id") != 0) {
                    x = find("actividades", p(r, "actividad_id"));
                    if (x == null) throw new Fallo(-4, "La actividad no existe");
                } else {
                    x = o("id", nextId("actividades"), "tipo", "ACTIVIDAD");
                    db.getAsJsonArray("actividades").add(x);
                }
                x.addProperty("asignatura_id", n(as, "id"));
                x.addProperty("fecha", fecha.format(DIA));
                x.addProperty("descripcion", ps(r, "descripcion"));
                return actividad(x, true);
            }
            case "asignaturas/borrar_actividad": {
                JsonObject x = find("actividades", p(r, "actividad_id"));
                if (x == null) throw new Fallo(-4, "La actividad no existe");
                if (!puedeEditar(r, find("asignaturas", n(x, "asignatura_id")))) throw new Fallo(-4, "No puede borrar esta actividad");
                db.getAsJsonArray("actividades").remove(x);
                return actividad(x, false);
            }

            case "asistencia/do_tardanzas":
            case "asistencia/do_simulacro": {
                JsonObject a = find("alumnos", p(r, "alumno_id"));
                JsonObject m = a == null ? null : matriculaActual(n(a, "id"));
                if (m == null) throw new Fallo(-4, "El alumno no existe");
                LocalDateTime ahora = LocalDateTime.now();
                db.getAsJsonArray("asistencias").add(o("matricula_id", n(m, "id"),
                        "tipo", ruta.endsWith("tardanzas") ? "TARDANZA_INJUSTIFICADA" : "SIMULACRO", "fecha", ahora.format(FECHA)));
                return o("hora", ahora.format(HORA), "nombres", nombre(a), "foto", archivo(s(a, "foto")));
            }
            default:
                throw new Fallo(404, "No existe el servicio " + ruta);
        }
    }

    /** Finds the caller from XTOKEN and the role from XROL (the user's first role when absent). */
    private void sesion(Req r) {
        Integer id = sesiones.get(ps(r, "XTOKEN"));
        r.u = id == null ? null : find("usuarios", id);
        if (r.u == null || !r.u.get("activo").getAsBoolean()) throw new Fallo(-3, "La sesión no es válida, inicie sesión nuevamente");
        r.rol = ps(r, "XROL").isEmpty() ? roles(r.u).get(0) : ps(r, "XROL");
        if (!roles(r.u).contains(r.rol)) throw new Fallo(-3, "El rol no es válido");
    }

    // ---- Views in the shapes of the app's models ----

    private JsonObject login(JsonObject x, String token) {
        JsonObject m = matriculaActual(n(x, "alumno_id"));
        long nuevos = where("mensajes", "destinatario_id", n(x, "id")).filter(v -> !v.get("leido").getAsBoolean()).count();
        JsonObject info = o("id", n(x, "id"), "nombres", s(x, "nombres"), "apellidos", s(x, "apellidos"), "fullName", nombre(x),
                "fotoPath", archivo(s(x, "foto")), "mensajes_nuevos", nuevos, "alumno_id", n(x, "alumno_id"),
                "apoderado_id", n(x, "apoderado_id"), "matricula_id", m == null ? 0 : n(m, "id"),
                "app_terminos_aceptados", s(x, "app_terminos_aceptados"));
        return o("token", token, "changePassword", x.get("cambiar_password").getAsBoolean(), "userInfo", info,
                "roles", x.get("roles").deepCopy());
    }

    private JsonObject mensaje(JsonObject x) {
        JsonObject rem = find("usuarios", n(x, "remitente_id"));
        String texto = s(x, "contenido").replaceAll("<[^>]*>", "").trim();
        JsonArray archivos = new JsonArray();
        if (x.has("archivos"))
            x.getAsJsonArray("archivos").forEach(f -> archivos.add(o("nombre", s(f.getAsJsonObject(), "nombre"),
                    "url", archivo(s(f.getAsJsonObject(), "archivo")))));
        return o("id", n(x, "id"), "remitente", nombre(rem), "remitente_id", n(x, "remitente_id"),
                "fotoRemitente", archivo(rem == null ? "defecto.png" : s(rem, "foto")), "asunto", s(x, "asunto"),
                "contenido", s(x, "contenido"), "fecha", s(x, "fecha"), "estado", x.get("leido").getAsBoolean() ? "LEIDO" : "NO_LEIDO",
                "excerpt", texto.length() > 60 ? texto.substring(0, 60) + "..." : texto, "archivos", archivos);
    }

    private String cargo(JsonObject x) {
        JsonObject pe = all("personal").filter(v -> n(v, "usuario_id") == n(x, "id")).findFirst().orElse(null);
        if (pe != null) return s(pe, "cargo");
        JsonObject m = matriculaActual(n(x, "alumno_id"));
        if (m != null) return "Alumno - " + s(find("grupos", n(m, "grupo_id")), "nombre");
        List<String> roles = roles(x);
        return roles.contains("APODERADO") ? "Apoderado" : roles.get(0);
    }

    private JsonObject alumno(JsonObject a, JsonObject m) {
        if (m == null) m = matriculaActual(n(a, "id"));
        return o("id", n(a, "id"), "usuario_id", n(a, "usuario_id"), "matricula_id", m == null ? 0 : n(m, "id"),
                "fullName", nombre(a), "grupoNombre", m == null ? "" : s(find("grupos", n(m, "grupo_id")), "nombre"),
                "fotoPath", archivo(s(a, "foto")), "matriculas", arr(where("matriculas", "alumno_id", n(a, "id")).map(this::matriculaJson)));
    }

    private JsonObject matriculaJson(JsonObject m) {
        JsonObject a = find("alumnos", n(m, "alumno_id"));
        return o("id", n(m, "id"), "alumnoNombre", nombre(a), "usuario_id", n(a, "usuario_id"),
                "grupoNombre", s(find("grupos", n(m, "grupo_id")), "nombre"));
    }

    private JsonObject asignatura(JsonObject x) {
        return o("id", n(x, "id"), "grupo_id", n(x, "grupo_id"), "nombreCurso", s(x, "curso"),
                "nombreDocente", s(find("personal", n(x, "personal_id")), "nombres"),
                "nombreGrupo", s(find("grupos", n(x, "grupo_id")), "nombre"), "horarioUrl", archivo(s(x, "horario")));
    }

    private JsonObject grupo(JsonObject g) {
        return o("id", n(g, "id"), "nombre", s(g, "nombre"));
    }

    private JsonObject personal(JsonObject x) {
        return o("id", n(x, "id"), "usuario_id", n(x, "usuario_id"), "nombres", s(x, "nombres"), "cargo", s(x, "cargo"),
                "resena", s(x, "resena"), "foto", archivo(s(x, "foto")), "horarioUrl", archivo(s(x, "horario")));
    }

    private JsonObject actividad(JsonObject x, boolean editable) {
        LocalDate f = LocalDate.parse(s(x, "fecha"), DIA);
        return o("id", n(x, "id"), "descripcion", s(x, "descripcion"), "tipo", s(x, "tipo"), "dia", f.getDayOfMonth(),
                "mes", f.getMonthValue(), "anio", f.getYear(), "curso", s(find("asignaturas", n(x, "asignatura_id")), "curso"),
                "asignatura_id", n(x, "asignatura_id"), "fecha", s(x, "fecha"), "editable", editable && s(x, "tipo").equals("ACTIVIDAD"));
    }

    /** The activities of these courses in the month (and day, for the _dia calls) sent. */
    private JsonArray actividades(Req r, List<Integer> asigs, boolean editable) {
        int dia = p(r, "dia"), mes = p(r, "mes"), anio = p(r, "anio");
        return arr(all("actividades").filter(x -> {
            LocalDate f = LocalDate.parse(s(x, "fecha"), DIA);
            return asigs.contains(n(x, "asignatura_id")) && (dia == 0 || f.getDayOfMonth() == dia)
                    && (mes == 0 || f.getMonthValue() == mes) && (anio == 0 || f.getYear() == anio);
        }).sorted(Comparator.comparing((JsonObject x) -> LocalDate.parse(s(x, "fecha"), DIA)).thenComparingInt(x -> n(x, "id")))
                .map(x -> actividad(x, editable)));
    }

    // ---- Who sees what ----

    /** A guardian sees their children, a student themself, staff everybody. */
    private static boolean puedeVer(Req r, JsonObject a) {
        if (a == null) return false;
        if (r.rol.equals("APODERADO")) return n(a, "apoderado_id") != 0 && n(a, "apoderado_id") == n(r.u, "apoderado_id");
        if (r.rol.equals("ALUMNO")) return n(a, "id") == n(r.u, "alumno_id");
        return true;
    }

    private boolean puedeEditar(Req r, JsonObject asignatura) {
        if (asignatura == null) return false;
        if (r.rol.equals("ADMINISTRADOR")) return true;
        return r.rol.equals("DOCENTE") && misAsignaturas(r.u).anyMatch(x -> n(x, "id") == n(asignatura, "id"));
    }

    /** The enrolment named by matricula_id, or null when it does not exist or is not the caller's to see. */
    private JsonObject matricula(Req r) {
        JsonObject m = find("matriculas", p(r, "matricula_id"));
        return m != null && puedeVer(r, find("alumnos", n(m, "alumno_id"))) ? m : null;
    }

    private Stream<JsonObject> porMatricula(Req r, String tabla) {
        JsonObject m = matricula(r);
        return m == null ? Stream.empty() : where(tabla, "matricula_id", n(m, "id"));
    }

    private JsonObject matriculaActual(int alumnoId) {
        return where("matriculas", "alumno_id", alumnoId).max(Comparator.comparingInt(m -> n(m, "id"))).orElse(null);
    }

    private List<Integer> asignaturasDe(JsonObject m) {
        if (m == null) return List.of();
        return where("asignaturas", "grupo_id", n(m, "grupo_id")).map(x -> n(x, "id")).collect(Collectors.toList());
    }

    private Stream<JsonObject> misAsignaturas(JsonObject u) {
        JsonObject pe = all("personal").filter(x -> n(x, "usuario_id") == n(u, "id")).findFirst().orElse(null);
        return pe == null ? Stream.empty() : where("asignaturas", "personal_id", n(pe, "id"));
    }

    private Stream<JsonObject> hijos(JsonObject u) {
        int apoderado = n(u, "apoderado_id");
        return all("alumnos").filter(a -> apoderado != 0 && n(a, "apoderado_id") == apoderado);
    }

    // ---- Data helpers ----

    private Stream<JsonObject> all(String tabla) {
        return StreamSupport.stream(db.getAsJsonArray(tabla).spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private Stream<JsonObject> where(String tabla, String campo, int valor) {
        return all(tabla).filter(x -> n(x, campo) == valor);
    }

    private JsonObject find(String tabla, int id) {
        return id == 0 ? null : where(tabla, "id", id).findFirst().orElse(null);
    }

    private int nextId(String tabla) {
        return all(tabla).mapToInt(x -> n(x, "id")).max().orElse(0) + 1;
    }

    private String archivo(String nombre) {
        return url() + "files/" + (nombre.isEmpty() ? "defecto.png" : nombre);
    }

    static Comparator<JsonObject> porIdDesc() {
        return Comparator.comparingInt((JsonObject x) -> n(x, "id")).reversed();
    }

    static int n(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String ps(Req r, String k) {
        return r.p.getOrDefault(k, "");
    }

    static int p(Req r, String k) {
        try {
            return Integer.parseInt(ps(r, k).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String nombre(JsonObject x) {
        return x == null ? "" : (s(x, "nombres") + " " + s(x, "apellidos")).trim();
    }

    static List<String> roles(JsonObject u) {
        return StreamSupport.stream(u.getAsJsonArray("roles").spliterator(), false).map(JsonElement::getAsString).collect(Collectors.toList());
    }

    static Stream<String> strings(JsonObject x, String k) {
        return x.has(k) ? StreamSupport.stream(x.getAsJsonArray(k).spliterator(), false).map(JsonElement::getAsString) : Stream.empty();
    }

    /** Lower case without accents, so "perez" finds "Pérez". */
    static String norm(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase().trim();
    }

    static boolean aprobado(String nota) {
        try {
            return Double.parseDouble(nota.trim()) >= 11;
        } catch (NumberFormatException e) {
            return Arrays.asList("AD", "A").contains(nota.trim().toUpperCase());
        }
    }

    static int comparaVersion(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(parte(x, i), parte(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    static int parte(String[] v, int i) {
        try {
            return i < v.length ? Integer.parseInt(v[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String hace(long desde) {
        long min = Math.max(0, (Instant.now().toEpochMilli() - desde) / 60000);
        if (min < 1) return "Hace un momento";
        if (min < 60) return "Hace " + min + (min == 1 ? " minuto" : " minutos");
        long h = min / 60;
        if (h < 24) return "Hace " + h + (h == 1 ? " hora" : " horas");
        long d = h / 24;
        return "Hace " + d + (d == 1 ? " día" : " días");
    }

    static JsonObject copia(JsonObject x, String... campos) {
        JsonObject r = new JsonObject();
        for (String k : campos) r.add(k, x.has(k) ? x.get(k).deepCopy() : JsonNull.INSTANCE);
        return r;
    }

    static JsonArray arr(Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) r.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) r.add(k, (JsonElement) v);
            else if (v instanceof Number) r.addProperty(k, (Number) v);
            else if (v instanceof Boolean) r.addProperty(k, (Boolean) v);
            else r.addProperty(k, v.toString());
        }
        return r;
    }
}
