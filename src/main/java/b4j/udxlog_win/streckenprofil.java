/*
 * Shows a terrain elevation profile for the path between a start and an end coordinate on a
 * B4XPages page. ZeichneProfil first looks the path up in a SQLite cache, Elevation.db under
 * starter._pfad_service, keyed by the four coordinates. On a miss it starts API_elevationapi,
 * waits for API_Elevation_Fin to deliver the point list, and stores that list zlib-compressed in
 * the cache. The points, reversed when winkel is at least 180, become resultlist and are plotted
 * in xchart1 as terrain heights plus a straight line between the two end heights. The resumable
 * routines share state with the page only through their parent reference, and the chart cursor
 * handler uses resultlist to move the map to a plotted point.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.CompressedStreams;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Holds one page's views, the path endpoints and the point lists. Every resumable routine below
 * reads and writes these fields through its parent reference.
 */
public class streckenprofil extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Method table keyed by sub name. The first instance loads it from the class, and every later
	 * instance reuses it, so the reflection scan runs once.
	 */
	public static HashMap<String, Method> htSubs;

	/**
	 * Creates the FxBA only when none exists, then runs class_globals: by reflection when the
	 * shell-mode check is true, otherwise as a raised event. A second call re-runs class_globals,
	 * which replaces every view, list and the SQL object with fresh ones.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (this.ba == null) {
			this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.streckenprofil", this);
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
			this.ba.htSubs = htSubs;
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", streckenprofil.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public JFX _fx = null;
	public Form _form = null;
	/**
	 * Start (v) and end (z) of the path in decimal degrees. ZeichneProfil uses them as the cache
	 * key and as the API query, so they must hold values before it runs.
	 */
	public double _vlond = 0.0;
	public double _vlatd = 0.0;
	public double _zlond = 0.0;
	public double _zlatd = 0.0;
	/**
	 * Path length in kilometres. The chart labels count it down to 0 km, and API_OpenElevation
	 * turns it into a sample count.
	 */
	public double _strecke = 0.0;
	/**
	 * Compared with 180: below it the points keep API order, and from 180 upward they are plotted
	 * in reverse.
	 */
	public int _winkel = 0;
	public xchart _xchart1 = null;
	public LabelWrapper _lbl_chart = null;
	/**
	 * Points in chart order, reversed or not. The cursor handler indexes it with the chart's array
	 * index, so it must keep the same order and length as the plotted bars.
	 */
	public List _resultlist = null;
	/**
	 * List that the API routines fill and hand to API_Elevation_Fin.
	 */
	public List _resultlist_org = null;
	/**
	 * Cache database handle, opened at the start of each draw and closed when the draw finishes.
	 */
	public SQL _sql_elev = null;
	public cssutils _cssutils = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public servicemodul _servicemodul = null;
	public dbutils _dbutils = null;
	public service_zusatz_info _service_zusatz_info = null;
	public comaputilities _comaputilities = null;
	public dxcc_modul _dxcc_modul = null;
	public eqsl_upload _eqsl_upload = null;
	public get_gma_refs _get_gma_refs = null;
	public gpx_modul _gpx_modul = null;
	public gpx_service _gpx_service = null;
	public karte _karte = null;
	public loc_service _loc_service = null;
	public logcheck _logcheck = null;
	public merge_service _merge_service = null;
	public setup _setup = null;
	public starter _starter = null;
	public b4xcollections _b4xcollections = null;
	public b4xpages _b4xpages = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

	public streckenprofil() {
	}
	/**
	 * Resumable elevationapi.com lookup. resume() runs a state machine: each case sets the next
	 * state, break re-enters the switch, and return suspends until the awaited event calls resume
	 * again.
	 */
	public static class ResumableSub_API_elevationapi extends BA.ResumableSub {

		/**
		 * Parameter order is lat-from, lat-to, lon-from, lon-to, not lat/lon pairs. The URL below
		 * regroups them into a from point and a to point.
		 */
		public ResumableSub_API_elevationapi(b4j.udxlog_win.streckenprofil parent,double _latvon,double _latzum,double _lonvon,double _lonzum) {
			this.parent = parent;
			this._latvon = _latvon;
			this._latzum = _latzum;
			this._lonvon = _lonvon;
			this._lonzum = _lonzum;
		}
		b4j.udxlog_win.streckenprofil parent;
		double _latvon;
		double _latzum;
		double _lonvon;
		double _lonzum;
		List _locations = null;
		httpjob _getelev = null;
		String _dls = "";
		JSONParser _parser = null;
		Map _jroot = null;
		List _geopoints = null;
		Map _colgeopoints = null;
		BA.IterableList group19;
		int index19;
		int groupLen19;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
						return;

					case 0:
						state = 1;
						anywheresoftware.b4a.keywords.Common.LogImpl("5118489089","API_elevationapi",0);
						_locations = new List();
						_locations.Initialize();
						// Initialize then Clear leaves the list empty, so a failed request still
						// delivers an empty list to API_Elevation_Fin.
						parent._resultlist_org.Initialize();
						parent._resultlist_org.Clear();
						anywheresoftware.b4a.keywords.Common.LogImpl("5118489099","Rufe Daten ab",0);
						_getelev = new httpjob();
						// The path carries lat,lon of the start and then lat,lon of the end. The
						// query parameters are passed as they stand.
						_dls = "https://api.elevationapi.com/api/Elevation/line/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_latvon))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lonvon))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_latzum))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lonzum))+"?dataSet=SRTM_GL3&reduceResolution=0";
						anywheresoftware.b4a.keywords.Common.LogImpl("5118489102",_dls,0);
						_getelev._initialize(ba, "GetElev", parent);
						_getelev._download(_dls);
						// Suspends until this job's JobDone arrives. resume then enters state 11,
						// which stores the finished job from result[0] and goes on to the success
						// check in state 1.
						anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (_getelev));
						state = 11;
						return;
					case 1:
						state = 10;
						if (_getelev._success) { 
							state = 3;
						}else {
							state = 9;
						}if (true) break;

					case 3:
						state = 4;
						anywheresoftware.b4a.keywords.Common.LogImpl("5118489109","Sucess",0);
						_parser = new JSONParser();
						_parser.Initialize(_getelev._getstring());
						_jroot = new Map();
						_jroot = _parser.NextObject();
						_geopoints = new List();
						// geoPoints is the array of point objects taken from the JSON root map.
						_geopoints = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jroot.Get((Object)("geoPoints"))));
						 if (true) break;

					case 4:
						//for each geo point
						state = 7;
						_colgeopoints = new Map();
						group19 = _geopoints;
						index19 = 0;
						groupLen19 = group19.getSize();
						state = 12;
						if (true) break;

					case 6:
						state = 13;
						// Copies only elevation, latitude and longitude into a new map. These are
						// the three keys the chart and the cursor handler read.
						parent._resultlist_org.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("elevation"),_colgeopoints.Get((Object)("elevation")),(Object)("latitude"),_colgeopoints.Get((Object)("latitude")),(Object)("longitude"),_colgeopoints.Get((Object)("longitude"))}).getObject()));
						if (true) break;

					case 7:
						state = 10;
						 if (true) break;

					case 9:
						state = 10;
						anywheresoftware.b4a.keywords.Common.LogImpl("5118489121","Error",0);
						anywheresoftware.b4a.keywords.Common.LogImpl("5118489122",_getelev._errormessage,0);
						// On failure the label shows an error text. Control still falls through to
						// state 10, so the caller is notified in both branches.
						parent._lbl_chart.setText("Fehler beim anfordern der Daten");
						 if (true) break;

					case 10:
						state = -1;
						// Releases the job, then calls API_Elevation_Fin with the list. A waiting
						// ZeichneProfil resumes with result[0] set to that list.
						_getelev._release();
						anywheresoftware.b4a.keywords.Common.LogImpl("5118489128","Fin",0);
						anywheresoftware.b4a.keywords.Common.LogImpl("5118489129",BA.NumberToString(parent._resultlist_org.getSize()),0);
						anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent,"API_Elevation_Fin",parent._resultlist_org);
						 if (true) break;
					case 11:
						state = 1;
						_getelev = (httpjob) result[0];
						 if (true) break;

					case 12:
						state = 7;
						// Index loop over geoPoints: state 12 tests the bound and loads the
						// current map, state 6 adds it, and state 13 advances. With no points it
						// goes straight to 7 and then to 10.
						if (index19 < groupLen19) {
							state = 6;
							_colgeopoints = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group19.Get(index19)));
						}
						if (true) break;
					case 13:
						state = 12;
						index19++;
						if (true) break;
				}
			}
		}
	}
	/**
	 * Open-Elevation variant that samples the straight line between the endpoints itself and posts
	 * the points as JSON. It reads the path from the parent's fields, not from its own parameters.
	 */
	public static class ResumableSub_API_OpenElevation extends BA.ResumableSub {

		public ResumableSub_API_OpenElevation(b4j.udxlog_win.streckenprofil parent,double _latvon,double _latzum,double _lonvon,double _lonzum) {
			this.parent = parent;
			this._latvon = _latvon;
			this._latzum = _latzum;
			this._lonvon = _lonvon;
			this._lonzum = _lonzum;
		}
		b4j.udxlog_win.streckenprofil parent;
		double _latvon;
		double _latzum;
		double _lonvon;
		double _lonzum;
		List _locations = null;
		int _interval = 0;
		double _interval_lat = 0;
		double _interval_lon = 0;
		List _lat_list = null;
		List _lon_list = null;
		double _lat0 = 0;
		double _lon0 = 0;
		double _lat_step = 0;
		double _lon_step = 0;
		int _i = 0;
		JSONParser.JSONGenerator _jsongenerator = null;
		Map _m = null;
		httpjob _getelev = null;
		JSONParser _parser = null;
		Map _jroot = null;
		int step1;
		int limit1;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
						return;

					case 0:
						state = 1;
						anywheresoftware.b4a.keywords.Common.LogImpl("5118423553","API_OpenElevation",0);
						_locations = new List();
						_locations.Initialize();
						parent._resultlist_org.Initialize();
						_interval = 0;
						_interval_lat = 0;
						_interval_lon = 0;
						//one sample point every 125 m, at most 900
						_interval = (int) (anywheresoftware.b4a.keywords.Common.Min(900,parent._strecke*1000/(double)125));
						// Per-step offset in degrees. With vlat 50.0, zlat 51.0 and 400 intervals,
						// each step adds 0.0025. With 0 intervals the loop makes no pass and only
						// the start point is sent.
						_interval_lat = (parent._zlatd-parent._vlatd)/(double)_interval;
						_interval_lon = (parent._zlond-parent._vlond)/(double)_interval;
						anywheresoftware.b4a.keywords.Common.LogImpl("5118423573","Intervall: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_interval))+"",0);
						_lat_list = new List();
						_lon_list = new List();
						_lat_list.Initialize();
						_lon_list.Initialize();
						_lat_list.Add((Object)(parent._vlatd));
						_lon_list.Add((Object)(parent._vlond));
						_lat0 = parent._vlatd;
						_lon0 = parent._vlond;
						// The start point goes in before the loop, so interval steps yield
						// interval + 1 locations ending near the target.
						_locations.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("latitude"),(Object)(_lat0),(Object)("longitude"),(Object)(_lon0)}).getObject()));
						_lat_step = 0;
						_lon_step = 0;
						if (true) break;

					case 1:
						//for
						state = 4;
						step1 = 1;
						limit1 = _interval;
						_i = (int) (1) ;
						state = 11;
						if (true) break;

					case 3:
						state = 12;
						// Each point is the previous one plus the step, so rounding accumulates
						// along the line rather than being recomputed from the start.
						_lat_step = _lat0+_interval_lat;
						_lon_step = _lon0+_interval_lon;
						_lon0 = _lon_step;
						_lat0 = _lat_step;
						_locations.Add((Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("latitude"),(Object)(_lat_step),(Object)("longitude"),(Object)(_lon_step)}).getObject()));
						 if (true) break;
					case 4:
						state = 5;
						_jsongenerator = new JSONParser.JSONGenerator();
						_m = new Map();
						_m.Initialize();
						// The request body is an object holding a locations array of
						// latitude/longitude maps.
						_m.Put((Object)("locations"),(Object)(_locations.getObject()));
						_jsongenerator.Initialize(_m);
						anywheresoftware.b4a.keywords.Common.LogImpl("5118423606","Rufe Daten ab",0);
						_getelev = new httpjob();
						_getelev._initialize(ba, "GetElev", parent);
						_getelev._poststring("https://api.open-elevation.com/api/v1/lookup",_jsongenerator.ToString());
						// Sets the content type on the request that poststring created, marking
						// the body as JSON.
						_getelev._getrequest().SetContentType("application/json");
						anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (_getelev));
						state = 13;
						return;
					case 5:
						state = 10;
						if (_getelev._success) { 
							state = 7;
						}else {
							state = 9;
						}if (true) break;

					case 7:
						state = 10;
						anywheresoftware.b4a.keywords.Common.LogImpl("5118423616","Sucess",0);
						_parser = new JSONParser();
						_parser.Initialize(_getelev._getstring());
						_jroot = new Map();
						_jroot = _parser.NextObject();
						// Replaces the parent's list with the response's results array instead of
						// filling the list initialized in state 0.
						parent._resultlist_org = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jroot.Get((Object)("results"))));
						 if (true) break;

					case 9:
						state = 10;
						anywheresoftware.b4a.keywords.Common.LogImpl("5118423625","Error",0);
						anywheresoftware.b4a.keywords.Common.LogImpl("5118423626",_getelev._errormessage,0);
						parent._lbl_chart.setText("Fehler beim anfordern der Daten");
						 if (true) break;

					case 10:
						state = -1;
						_getelev._release();
						// Success and failure both end here and hand the parent list to
						// API_Elevation_Fin. On failure the list is the empty one re-initialized
						// in state 0.
						anywheresoftware.b4a.keywords.Common.LogImpl("5118423632","Größe: "+BA.NumberToString(parent._resultlist_org.getSize()),0);
						anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent,"API_Elevation_Fin",parent._resultlist_org);
						 if (true) break;
					case 11:
						state = 4;
						// For loop from 1 to interval inclusive with step 1. State 3 adds one
						// point, and state 12 advances i.
						if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 3;
						if (true) break;
					case 12:
						state = 11;
						_i = ((int)(0 + _i + step1 ));
						if (true) break;
					case 13:
						state = 5;
						_getelev = (httpjob) result[0];
						 if (true) break;
				}
			}
		}
	}
	/**
	 * Saves the form's layout under the page id and completes with True, so the page may close.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {

		public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.streckenprofil parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.streckenprofil parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
						return;

					case 0:
						state = -1;
						anywheresoftware.b4a.keywords.Common.LogImpl("5118751233","Page: "+b4xpages._getpageid(parent)+" CloseRequest",0);
						starter._formtomap_save(b4xpages._getnativeparent(parent),b4xpages._getpageid(parent));
						anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
						return;
				}
			}
		}
	}
	/**
	 * Main drawing routine: loads the profile from the cache or the web, orders it, and draws it.
	 * An exception inside a try block jumps to catchState, and the handler at the end rethrows it
	 * otherwise.
	 */
	public static class ResumableSub_ZeichneProfil extends BA.ResumableSub {

		public ResumableSub_ZeichneProfil(b4j.udxlog_win.streckenprofil parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.streckenprofil parent;
		int _interval = 0;
		CompressedStreams _compress = null;
		List _loclist = null;
		List _resultdlist = null;
		int _i = 0;
		int _minh = 0;
		int _maxh = 0;
		double _streckepunkt = 0;
		double _p = 0;
		Map _m = null;
		int _temp_z_org = 0;
		int _temp_s_org = 0;
		int _temp_z = 0;
		int _temp_s = 0;
		double _h_stufe = 0;
		double _h = 0;
		List _l = null;
		Map _colresults = null;
		int _elevation = 0;
		String _q = "";
		int _id = 0;
		SQL.ResultSetWrapper _c = null;
		byte[] _b = null;
		JSONParser _jsonparser = null;
		JSONParser.JSONGenerator _jsongenerator = null;
		byte[] _compressed = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				try {
					while (true) {
					switch (state) {
						case -1:
							return;

						case 0:
							state = 1;
							anywheresoftware.b4a.keywords.Common.LogImpl("5118358017","vLat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlatd))+anywheresoftware.b4a.keywords.Common.CRLF+"vLon: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlond))+anywheresoftware.b4a.keywords.Common.CRLF+"zLat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlatd))+anywheresoftware.b4a.keywords.Common.CRLF+"zLon: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlond))+anywheresoftware.b4a.keywords.Common.CRLF+"Strekenlänge: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._strecke))+anywheresoftware.b4a.keywords.Common.CRLF+"Winkel: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._winkel))+"",0);
							_interval = 0;
							_compress = new CompressedStreams();
							_loclist = new List();
							_loclist.Initialize();
							_loclist.Clear();
							// Shows the loading text and hides the chart. The chart is shown again
							// only in state 66.
							parent._lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.True);
							parent._lbl_chart.setText("Lade Daten....");
							parent._xchart1._setvisible(anywheresoftware.b4a.keywords.Common.False);
							if (true) break;

						case 1:
							//if the elevation cache exists
							state = 29;
							if (File.Exists(starter._pfad_service,"Elevation.db")) { 
								state = 3;
							}else {
								// Without the file, state 28 creates the database and table.
								// loclist stays empty, which forces a web fetch.
								state = 28;
							}if (true) break;

						case 3:
							state = 4;
							if (true) break;

						case 4:
							//try
							state = 26;
							// Outer try: a failure in the lookup or cleanup jumps to 25, which
							// logs it and continues to the fetch check.
							this.catchState = 25;
							this.state = 6;
							if (true) break;

						case 6:
							state = 7;
							this.catchState = 25;
							// Opened without the create flag because the file was just found to
							// exist.
							parent._sql_elev.InitializeSQLite(starter._pfad_service,"Elevation.db",anywheresoftware.b4a.keywords.Common.False);
							_q = "SELECT id FROM Elevation WHERE (LatVon = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlatd))+"' AND LatZum ='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlatd))+"' AND LonVon = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlond))+"' AND LonZum ='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlond))+"')";
							anywheresoftware.b4a.keywords.Common.LogImpl("5118358039",_q,0);
							// When no row matches, the single result is null and parsing throws.
							// The outer catch logs it, loclist stays empty, and the data is
							// fetched.
							_id = (int)(Double.parseDouble(parent._sql_elev.ExecQuerySingleResult(_q)));
							anywheresoftware.b4a.keywords.Common.LogImpl("5118358041","ID: "+BA.NumberToString(_id),0);
							if (true) break;

						case 7:
							//if
							state = 23;
							// Only a positive id reads the blob. Otherwise both try blocks are
							// skipped.
							if (_id>0) { 
								state = 9;
							}if (true) break;

						case 9:
							state = 10;
							if (true) break;

						case 10:
							//try
							state = 19;
							// Inner try: a failure while reading or decoding the blob goes to 18,
							// is logged, and the cleanup in 19 still runs.
							this.catchState = 18;
							this.state = 12;
							if (true) break;

						case 12:
							state = 13;
							this.catchState = 18;
							_c = new SQL.ResultSetWrapper();
							_c = parent._sql_elev.ExecQuery("SELECT Daten FROM Elevation WHERE id = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_id))+"'");
							if (true) break;

						case 13:
							//if
							state = 16;
							if (_c.NextRow()) {
								state = 15;
							}
							if (true) break;

						case 15:
							//cached data is zlib-compressed JSON
							state = 16;
							_b = _compress.DecompressBytes(_c.GetBlob("Daten"),"zlib");
							_jsonparser = new JSONParser();
							_jsonparser.Initialize(anywheresoftware.b4a.keywords.Common.BytesToString(_b,(int) (0),_b.length,"UTF-8"));
							_loclist = new List();
							// The cached array becomes loclist. An empty array also leads to a
							// fetch below.
							_loclist = _jsonparser.NextArray();
							 if (true) break;
						case 16:
							state = 19;
							 if (true) break;

						case 18:
							state = 19;
							this.catchState = 25;
							anywheresoftware.b4a.keywords.Common.LogImpl("5118358055",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
							 if (true) break;

						case 19:
							//if
							state = 22;
							this.catchState = 25;
							// If ExecQuery threw, _c is still the uninitialized wrapper created
							// just before it, so Close is skipped.
							if (_c.IsInitialized()) { 
								state = 21;
							}if (true) break;

						case 21:
							state = 22;
							_c.Close();
							if (true) break;

						case 22:
							state = 23;
							if (true) break;

						case 23:
							state = 26;
							 if (true) break;

						case 25:
							state = 26;
							this.catchState = 0;
							anywheresoftware.b4a.keywords.Common.LogImpl("5118358065",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
							 if (true) break;

						case 26:
							state = 29;
							this.catchState = 0;
							 if (true) break;

						case 28:
							state = 29;
							// The true flag creates the file. The table holds four coordinate
							// texts and the compressed data for each path.
							parent._sql_elev.InitializeSQLite(starter._pfad_service,"Elevation.db",anywheresoftware.b4a.keywords.Common.True);
							parent._sql_elev.ExecNonQuery("CREATE TABLE IF NOT EXISTS Elevation(id INTEGER PRIMARY KEY AUTOINCREMENT, LatVon TEXT, LatZum TEXT, LonVon TEXT, LonZum TEXT, Daten BLOB)");
							 if (true) break;

						case 29:
							//nothing cached: fetch from the web service
							state = 38;
							if (_loclist.getSize()<1) { 
								state = 31;
							}else {
								state = 37;
							}if (true) break;

						case 31:
							state = 32;
							// The API routine is started first and returns at its own HTTP wait.
							// This Wait For is therefore registered before API_Elevation_Fin can
							// be called.
							parent._api_elevationapi(parent._vlatd,parent._zlatd,parent._vlond,parent._zlond);
							anywheresoftware.b4a.keywords.Common.WaitFor("api_elevation_fin", ba, this, null);
							state = 70;
							return;
						case 70:
							state = 32;
							// result[0] is the list passed to API_Elevation_Fin.
							_resultdlist = (List) result[0];
							if (true) break;

						case 32:
							//if
							state = 35;
							// Only a non-empty result is cached, so a failed or empty fetch is
							// retried on the next draw.
							if (_resultdlist.getSize()>0) { 
								state = 34;
							}if (true) break;

						case 34:
							//store the result in the cache
							state = 35;
							anywheresoftware.b4a.keywords.Common.LogImpl("5118358079",BA.ObjectToString(_resultdlist),0);
							_jsongenerator = new JSONParser.JSONGenerator();
							_jsongenerator.Initialize2(_resultdlist);
							_compressed = new byte[(int) (0)];
							// Serialized to JSON, UTF-8 encoded and zlib-compressed: the format
							// that state 15 reads back.
							_compressed = _compress.CompressBytes(_jsongenerator.ToString().getBytes("UTF8"),"zlib");
							// Stores the list in API order, before any reversal, so a cache hit
							// goes through the same ordering step as a fresh fetch.
							parent._sql_elev.ExecNonQuery2("INSERT OR REPLACE INTO Elevation(LatVon, LatZum, LonVon, LonZum, Daten) VALUES (?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(parent._vlatd),(Object)(parent._zlatd),(Object)(parent._vlond),(Object)(parent._zlond),(Object)(_compressed)}));
							 if (true) break;

						case 35:
							state = 38;
							 if (true) break;

						case 37:
							state = 38;
							_resultdlist = new List();
							// Cache hit: the decoded loclist becomes the result list.
							_resultdlist.Initialize2(_loclist);
							 if (true) break;

						case 38:
							//if
							state = 69;
							// Empty results go to 68, which logs and leaves the chart hidden with
							// the label's current text.
							if (_resultdlist.getSize()>0) { 
								state = 40;
							}else {
								state = 68;
							}if (true) break;

						case 40:
							state = 41;
							// Number of gaps between points: 11 points give 10.
							_interval = _resultdlist.getSize()-1;
							parent._resultlist.Initialize();
							parent._resultlist.Clear();
							if (true) break;

						case 41:
							//if
							state = 50;
							if (parent._winkel<180) { 
								state = 43;
							}else {
								state = 45;
							}if (true) break;

						case 43:
							state = 50;
							parent._resultlist.Initialize2(_resultdlist);
							 if (true) break;

						case 45:
							state = 46;
							if (true) break;

						case 46:
							//for, in reverse order
							state = 49;
							step31 = -1;
							limit31 = (int) (0) ;
							// Starts at the last index and counts down to 0 through states 71, 48
							// and 72, filling resultlist back to front.
							_i = (int) (_resultdlist.getSize()-1) ;
							state = 71;
							if (true) break;

						case 48:
							state = 72;
							parent._resultlist.Add(_resultdlist.Get(_i));
							 if (true) break;
						case 49:
							state = 50;
							 if (true) break;
						case 50:
							state = 51;
							_minh = 0;
							_maxh = 0;
							// minh starts high and maxh starts at 0, so the Min/Max in the loop
							// find the range. maxh never ends below 0.
							_minh = (int) (500000);
							// Example: strecke 10 km over 10 gaps gives 1 km per point. p starts
							// at 10, so the labels run from 10 down to 0 km.
							_streckepunkt = parent._strecke/(double)_interval;
							_p = parent._strecke;
							_m = new Map();
							// The elevations of the first and last plotted points, taken after any
							// reversal, are the ends of the direct line.
							_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(parent._resultlist.Get((int) (0))));
							_temp_z_org = (int)(BA.ObjectToNumber(_m.Get((Object)("elevation"))));
							_m = new Map();
							_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(parent._resultlist.Get((int) (parent._resultlist.getSize()-1))));
							_temp_s_org = (int)(BA.ObjectToNumber(_m.Get((Object)("elevation"))));
							_temp_z = 0;
							_temp_s = 0;
							if (true) break;

						case 51:
							//if
							state = 56;
							if (parent._winkel<180) { 
								state = 53;
							}else {
								state = 55;
							}if (true) break;

						case 53:
							state = 56;
							_temp_z = _temp_z_org;
							_temp_s = _temp_s_org;
							// Both branches give the same line: h starts at the first plotted
							// elevation and grows by (last - first) / interval. Example: 100 to
							// 300 m over 10 gaps steps 20 m and reaches 300 at the last point.
							_h_stufe = (_temp_s-_temp_z)/(double)_interval;
							_h = _temp_z;
							 if (true) break;

						case 55:
							state = 56;
							_temp_z = _temp_s_org;
							_temp_s = _temp_z_org;
							_h_stufe = (_temp_z-_temp_s)/(double)_interval;
							_h = _temp_s;
							 if (true) break;

						case 56:
							state = 57;
							_l = new List();
							_l.Initialize();
							parent._xchart1._cleardata();
							parent._xchart1._addline("Höhe",parent._xui.Color_DarkGray);
							parent._xchart1._addline("Direkt",parent._xui.Color_Red);
							if (true) break;

						case 57:
							//for each
							state = 60;
							_colresults = new Map();
							group59 = parent._resultlist;
							index59 = 0;
							groupLen59 = group59.getSize();
							state = 73;
							if (true) break;

						case 59:
							state = 74;
							_elevation = (int)(BA.ObjectToNumber(_colresults.Get((Object)("elevation"))));
							_minh = (int) (anywheresoftware.b4a.keywords.Common.Min(_minh,_elevation));
							_maxh = (int) (anywheresoftware.b4a.keywords.Common.Max(_maxh,_elevation));
							// The label is the remaining distance with at most one decimal plus
							// km, e.g. 7.5km. The two values are this point's elevation and the
							// reference height h.
							parent._xchart1._addbarmultiplepoint(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_p,(int) (1),(int) (1))))+"km",new double[]{(double)(_elevation),(double)(_h)});
							_p = _p-_streckepunkt;
							_h = _h+_h_stufe;
							_l.Add((Object)(_elevation));
							 if (true) break;
						case 60:
							state = 61;
							parent._xchart1._setautomaticscale(anywheresoftware.b4a.keywords.Common.False);
							// Both lines get the same fixed range: elevations 120 to 480 give 115
							// to 485, and the minimum never goes below 0. The scale string is
							// passed as it stands.
							parent._xchart1._setyscalenminvalue((int) (0),anywheresoftware.b4a.keywords.Common.Max(0,_minh-5));
							parent._xchart1._setyscalenminvalue((int) (1),anywheresoftware.b4a.keywords.Common.Max(0,_minh-5));
							parent._xchart1._setyscalenmaxvalue((int) (0),_maxh+5);
							parent._xchart1._setyscalenmaxvalue((int) (1),_maxh+5);
							parent._xchart1._setscalevalues("1!5!10");
							parent._xchart1._setdifferentscales(anywheresoftware.b4a.keywords.Common.True);
							if (true) break;

						case 61:
							//if
							state = 66;
							// Exactly 180 degrees takes the first branch here, as the samples were
							// reversed above (only winkel < 180 keeps the order).
							if (parent._winkel>=180) { 
								// From 180 upward the points were reversed, so the two axis
								// captions swap sides to follow the point order.
								state = 63;
							}else {
								state = 65;
							}if (true) break;

						case 63:
							state = 66;
							parent._xchart1._setyaxisname("zum QTH");
							parent._xchart1._setyaxisname2("Eigener Standort");
							 if (true) break;

						case 65:
							state = 66;
							parent._xchart1._setyaxisname2("zum QTH");
							parent._xchart1._setyaxisname("Eigener Standort");
							 if (true) break;

						case 66:
							state = 69;
							parent._xchart1._setdrawxscale(anywheresoftware.b4a.keywords.Common.False);
							parent._xchart1._setxaxisname("");
							parent._xchart1._settitle("");
							// Drawn with the x scale hidden and an empty axis name and title, then
							// shown in place of the label.
							parent._xchart1._drawchart();
							parent._xchart1._setvisible(anywheresoftware.b4a.keywords.Common.True);
							parent._lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.False);
							// The loading text is cleared once the profile is drawn, so the next path is drawn too.
							parent._lbl_chart.setText("");
							 if (true) break;

						case 68:
							state = 69;
							anywheresoftware.b4a.keywords.Common.LogImpl("5118358202","Error Zeichne Profil",0);
							anywheresoftware.b4a.keywords.Common.LogImpl("5118358203",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
							 if (true) break;

						case 69:
							state = -1;
							// Closed once the routine reaches its end, including on cache hits and
							// empty results. The next draw opens it again.
							parent._sql_elev.Close();
							 if (true) break;
						case 71:
							state = 49;
							if ((step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31)) this.state = 48;
							if (true) break;
						case 72:
							state = 71;
							_i = ((int)(0 + _i + step31 ));
							if (true) break;
						case 73:
							state = 60;
							if (index59 < groupLen59) {
								state = 59;
								_colresults = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(group59.Get(index59)));}
							if (true) break;

						case 74:
							state = 73;
							index59++;
							if (true) break;
					}
					}
				} 
				catch (Exception e) {
					// catchState 0 means outside any try, so the exception propagates. Otherwise
					// it is recorded for LastException and execution resumes at the catch state.
					if (catchState == 0) throw e;
					state = catchState;
					ba.setLastException(e);
				}
			}
		}
		private int step31;
		private int limit31;
		private int index59;
		private int groupLen59;
		private anywheresoftware.b4a.BA.IterableList group59;
	}
//target of Wait For JobDone
public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Runs the resumable sub up to its first wait and returns a wrapper for it. The points arrive
 * through API_Elevation_Fin, not through the wrapper.
 */
public Common.ResumableSubWrapper _api_elevationapi(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_elevationapi rsub = new ResumableSub_API_elevationapi(this,_latvon,_latzum,_lonvon,_lonzum);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Same start pattern as the elevationapi variant. Its result also comes back through
 * API_Elevation_Fin.
 */
public Common.ResumableSubWrapper _api_openelevation(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_OpenElevation rsub = new ResumableSub_API_OpenElevation(this,_latvon,_latzum,_lonvon,_lonzum);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Loads the layout that supplies the chart and label used right after, sets the title and window
 * icon, and shows the intro text with the chart hidden.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5118292481","Create Strecken Profil",0);
_root = _root1;
_root.LoadLayout("LinkPfad",ba);
b4xpages._settitle(this,"Höhenprofil");
_form = b4xpages._getnativeparent(this);
_form.setIcon(JFX.LoadImage(File.getDirAssets(),"logo.png").getObject());
_lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_chart.setText("Streckenprofil"+anywheresoftware.b4a.keywords.Common.CRLF+"(Daten werden bereitgestellt von elevationapi.com,"+anywheresoftware.b4a.keywords.Common.CRLF+"siehe auch Handbuch)");
_xchart1._setvisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Saves the window layout under the page id whenever the page disappears.
 */
public String  _b4xpage_disappear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5118685697","Page: "+b4xpages._getpageid(this)+" Disappear",0);
starter._formtomap_save(b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
/**
 * Saves on every resize as well, so the latest size is stored.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5118816769","=>Resize"+b4xpages._getpageid(this)+": "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
starter._formtomap_save(b4xpages._getnativeparent(this),b4xpages._getpageid(this));
return "";
}
/**
 * Gives every view, list and the SQL handle a fresh object, and resets the coordinates, distance
 * and winkel to 0.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_form = new anywheresoftware.b4j.objects.Form();
_vlond = 0;
_vlatd = 0;
_zlond = 0;
_zlatd = 0;
_strecke = 0;
_winkel = 0;
_xchart1 = new b4j.udxlog_win.xchart();
_lbl_chart = new anywheresoftware.b4j.objects.LabelWrapper();
_resultlist = new anywheresoftware.b4a.objects.collections.List();
_resultlist_org = new anywheresoftware.b4a.objects.collections.List();
_sql_elev = new anywheresoftware.b4j.objects.SQL();
return "";
}
/**
 * Sets up the class context and globals, then returns the instance.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.keywords.Common.LogImpl("5118226945","Init Strecken Profil",0);
return this;
}
/**
 * Returns the page to its state after creation: the chart is empty, redrawn and hidden, and the
 * intro text is shown.
 */
public String  _loescheprofil() throws Exception{
_xchart1._cleardata();
_xchart1._drawchart();
_xchart1._setvisible(anywheresoftware.b4a.keywords.Common.False);
_lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lbl_chart.setText("Streckenprofil"+anywheresoftware.b4a.keywords.Common.CRLF+"(Daten werden bereitgestellt von elevationapi.com,"+anywheresoftware.b4a.keywords.Common.CRLF+"siehe auch Handbuch)");
return "";
}
public String  _xchart1_cursortouch(int _mode,int _arrayindex) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.udxlog_win.comaputilities._tmaplatlng _latlng = null;
//cursor moved: show the touched point on the map
if ((_mode==2)) { 
_m = new anywheresoftware.b4a.objects.collections.Map();
// arrayindex indexes resultlist, which is in plot order, so the map point matches the touched bar.
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(_resultlist.Get(_arrayindex)));
_latlng = new b4j.udxlog_win.comaputilities._tmaplatlng();
_latlng.fLat = BA.ObjectToNumber(_m.Get((Object)("latitude")));
_latlng.fLng = BA.ObjectToNumber(_m.Get((Object)("longitude")));
// Moves the map on the main page's map view to this point under the given name.
main._page_osm_karte._fcvmap._moveto(_latlng,"PointX");
 };
return "";
}
/**
 * Starts drawing and returns at the first wait or at the end. The caller gets no handle to wait
 * on.
 */
public void  _zeichneprofil() throws Exception{
new ResumableSub_ZeichneProfil(this).resume(ba, null);
}
//target of Wait For API_Elevation_Fin
public void  _api_elevation_fin(anywheresoftware.b4a.objects.collections.List _resultdlist) throws Exception{
}
/**
 * Dispatches only B4XPAGE_CREATED directly by name. Any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so the called sub can read it.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
