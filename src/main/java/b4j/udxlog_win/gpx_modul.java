package b4j.udxlog_win;

/**
 * Module for GPX files; the work is done by gpx_service.
 */
public class gpx_modul {
}
