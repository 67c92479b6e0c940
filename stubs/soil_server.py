#!/usr/bin/env python3
# Stand-in for the app's soil server (ApiConstants.BASE_URL, used by the soil-test part and by the
# crop ROI data): a plain stub for runs and tries on this machine, not the real service.
# It answers the paths the app calls, in the shapes the app reads, from stubs/seed.json plus what
# the app posts (kept in memory; a restart goes back to the seed).
# Usage: python3 stubs/soil_server.py [port]     (or SOIL_STUB_PORT; default 8002, host 127.0.0.1)
import copy
import datetime
import html
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LANGS = ("1", "2", "3", "4", "5")

with open(os.path.join(HERE, "seed.json"), encoding="utf-8") as f:
    SEED = json.load(f)

LOCK = threading.Lock()
USERS = copy.deepcopy(SEED["soil"]["users"])
PLOTS = copy.deepcopy(SEED["soil"]["plots"])
TESTS = copy.deepcopy(SEED["soil"]["soil_tests"])


def next_id(rows, key):
    return max([r[key] for r in rows] or [0]) + 1


def lang_obj(value):
    """A language-keyed object with every key "1".."5" (missing ones copy key "1")."""
    if not isinstance(value, dict):
        value = {"1": str(value)}
    return {k: value.get(k, value.get("1", "")) for k in LANGS}


def roi_for(crop_id):
    """ROIResponse for a crop: the seed's default entries, overridden by the crop's own."""
    roi = dict(SEED["roi"]["default"])
    roi.update(SEED["roi"]["by_crop"].get(str(crop_id), {}))
    out = {}
    for key, entry in roi.items():
        e = dict(entry)
        e["Title"] = lang_obj(e.get("Title", key))
        e.setdefault("IsPositive", "0")
        e.setdefault("WithMulch_IsActive", 1)
        e.setdefault("DranovanMulch_IsActive", 1)
        e.setdefault("WithoutMulch_IsActive", 1)
        out[key] = e
    return out


def user_reply(u):
    """The flat farmer object that LoginRequestService and SoilRegistrationActivity read."""
    keys = ("user_id", "name", "mobile_number", "land_size", "total_land_size", "pre_crop", "state",
            "district", "taluka", "village_id", "street", "zip")
    reply = {"status": "success", "statuscode": 200, "message": "OK"}
    reply.update({k: u.get(k, "") for k in keys})
    return reply


def find(rows, key, value):
    for r in rows:
        if str(r.get(key)) == str(value):
            return r
    return None


def parse_json_list(text):
    try:
        value = json.loads(text)
        return value if isinstance(value, list) else []
    except (TypeError, ValueError):
        return []


def parse_mdy(text):
    """SoilTestListingActivity sends dates as MM/dd/yyyy (or nothing)."""
    for fmt in ("%m/%d/%Y", "%Y-%m-%d"):
        try:
            return datetime.datetime.strptime(text.strip(), fmt).date()
        except (AttributeError, ValueError):
            pass
    return None


def list_item(t):
    """One SoilTest of the test list."""
    plot = find(PLOTS, "id", t.get("plot_id")) or {}
    user = find(USERS, "user_id", t.get("user_id")) or {}
    item = {k: t.get(k, "") for k in ("soil_test_id", "case_no", "createdate", "location",
                                       "p_one", "p_two", "p_three", "p_four", "p_five")}
    item["farmer_name"] = user.get("name", "")
    item["plot_name"] = t.get("plot_name") or plot.get("name", "")
    return item


def case_data(t):
    """One CaseData of the test details."""
    plot = find(PLOTS, "id", t.get("plot_id")) or {}
    user = find(USERS, "user_id", t.get("user_id")) or {}
    return {
        "id": t["soil_test_id"], "case_no": t.get("case_no", ""), "createdate": t.get("createdate", ""),
        "farmer_name": user.get("name", ""), "mobile_number": user.get("mobile_number", ""),
        "device_id": t.get("device_id", ""), "plot_name": t.get("plot_name") or plot.get("name", ""),
        "farm_size": t.get("farm_size") or plot.get("plot_size", ""), "soil_type": plot.get("soil_type", ""),
        "prev_crop": plot.get("prev_crop", ""), "test_crop": t.get("test_crop", ""),
        "test_crop_url": t.get("test_crop_url", ""), "next_crop": t.get("next_crop", ""),
        "next_crop_url": t.get("next_crop_url", ""), "location": t.get("location", ""),
        "location_url": t.get("location_url", ""), "address": user.get("street", ""),
        "state": user.get("state", ""), "district": user.get("district", ""), "taluka": user.get("taluka", ""),
        "village": user.get("village_id", ""), "soil_tracking": t.get("soil_tracking", ""),
        "test_lines": t.get("test_lines", []), "recommandation_lines": t.get("recommandation_lines", []),
    }


def report_html(t):
    c = case_data(t)
    e = lambda v: html.escape(str(v))
    rows = "".join("<tr><th>%s</th><td>%s</td></tr>" % (e(k), e(c[k])) for k in (
        "case_no", "createdate", "farmer_name", "mobile_number", "plot_name", "farm_size", "soil_type",
        "prev_crop", "next_crop", "address", "state", "district", "taluka"))
    lines = c["test_lines"]
    keys = [k for k in (lines[0].keys() if lines else []) if k not in ("Test_id", "Device_id")]
    probe = "<tr>%s</tr>" % "".join("<th>%s</th>" % e(k) for k in ["#"] + keys)
    for i, line in enumerate(lines, 1):
        probe += "<tr>%s</tr>" % "".join("<td>%s</td>" % e(v) for v in [i] + [line.get(k, "") for k in keys])
    recs = "".join("<li>%s: %s</li>" % (e(r.get("recommandation", "")), e(r.get("recommandation_value", "")))
                   for r in c["recommandation_lines"])
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Soil test report %s</title></head>"
            "<body><h1>Soil test report %s</h1><table border=\"1\">%s</table><h2>Probe readings</h2>"
            "<table border=\"1\">%s</table><h2>Recommended crops</h2><ul>%s</ul></body></html>"
            % (e(c["case_no"]), e(c["case_no"]), rows, probe, recs))


class Handler(BaseHTTPRequestHandler):
    server_version = "SoilStub/1"

    def params(self):
        """Query parameters merged with a form (or JSON) body, each a single string."""
        url = urlsplit(self.path)
        merged = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        if body:
            text = body.decode("utf-8", "replace")
            if "json" in (self.headers.get("Content-Type") or ""):
                try:
                    merged.update({k: v if isinstance(v, str) else json.dumps(v)
                                   for k, v in json.loads(text).items()})
                except (ValueError, AttributeError):
                    pass
            else:
                merged.update({k: v[-1] for k, v in parse_qs(text, keep_blank_values=True).items()})
        return url.path.rstrip("/") or "/", merged

    def send(self, status, body, ctype="application/json"):
        data = (json.dumps(body) if ctype == "application/json" else body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.route()

    def do_POST(self):
        self.route()

    def route(self):
        path, p = self.params()
        with LOCK:
            handler = ROUTES.get(path)
            if handler is None:
                return self.send(404, {"status": "error", "statuscode": 404, "message": "no such path " + path})
            status, body, *ctype = handler(p)
            self.send(status, body, *ctype)


def login(p):
    u = find(USERS, "login", p.get("login", ""))
    if u is None or u.get("password") != p.get("password", ""):
        return 200, {"status": "error", "statuscode": 401, "message": "Invalid login or password"}
    return 200, user_reply(u)


def add_farmer(p):
    if not p.get("login"):
        return 200, {"status": "error", "statuscode": 400, "message": "login is required"}
    u = find(USERS, "login", p["login"])
    if u is None:
        u = {"user_id": next_id(USERS, "user_id")}
        USERS.append(u)
    for k in ("login", "password", "name", "mobile_number", "land_size", "total_land_size", "pre_crop", "state",
              "district", "taluka", "village_id", "street", "zip", "country_id", "device_id"):
        if k in p:
            u[k] = p[k]
    return 200, user_reply(u)


def create_plot(p):
    if not p.get("name"):
        return 200, {"status": "error", "statuscode": 400, "message": "name is required"}
    plot = {"id": next_id(PLOTS, "id")}
    for k in ("user_id", "farmer_id", "name", "plot_size", "soil_type", "prev_crop", "device_id"):
        plot[k] = p.get(k, "")
    plot["user_id"] = int(plot["user_id"]) if str(plot["user_id"]).lstrip("-").isdigit() else plot["user_id"]
    PLOTS.append(plot)
    return 200, {"status": "Success", "statuscode": 200, "message": "Farm added", "plot_id": plot["id"]}


def list_plots(p):
    plots = [{k: pl.get(k, "") for k in ("id", "name", "plot_size", "soil_type", "prev_crop", "user_id", "farmer_id")}
             for pl in PLOTS if str(pl.get("user_id")) == p.get("user_id", "")]
    return 200, {"status": "success", "statuscode": 200, "plots": plots}


def add_test(p):
    user = find(USERS, "user_id", p.get("user_id", "")) or find(USERS, "login", p.get("farmer_id", ""))
    if user is None:
        return 200, {"status": "error", "statuscode": 404, "message": "Unknown user"}
    tid = next_id(TESTS, "soil_test_id")
    t = {"soil_test_id": tid, "case_no": str(1000 + tid), "user_id": user["user_id"],
         "plot_id": int(p["plot_id"]) if p.get("plot_id", "").isdigit() else p.get("plot_id", ""),
         "createdate": datetime.date.today().isoformat(),
         "test_lines": parse_json_list(p.get("tests")),
         "recommandation_lines": parse_json_list(p.get("recommended_lines"))}
    for k in ("farm_size", "test_crop", "test_crop_url", "next_crop", "next_crop_url", "next_crop_data", "note",
              "soil_tracking", "device_id", "location", "location_url", "plot_name",
              "p_one", "p_two", "p_three", "p_four", "p_five"):
        t[k] = p.get(k, "")
    TESTS.append(t)
    return 200, {"status": "success", "statuscode": 200, "message": "Soil test saved", "case_no": t["case_no"],
                 "soil_test_id": tid}


def list_tests(p):
    start, end = parse_mdy(p.get("start_date", "")), parse_mdy(p.get("end_date", ""))
    out = []
    for t in TESTS:
        if p.get("plot_id") and str(t.get("plot_id")) != p["plot_id"]:
            continue
        day = datetime.date.fromisoformat(t["createdate"])
        if (start and day < start) or (end and day > end):
            continue
        out.append(list_item(t))
    return 200, {"status": "success", "statuscode": 200, "soil_tests": out}


def test_details(p):
    t = find(TESTS, "soil_test_id", p.get("parameter_lines", ""))
    if t is None:
        return 404, {"status": "error", "statuscode": 404, "message": "Unknown soil test", "data": []}
    return 200, {"status": "success", "statuscode": 200, "data": [case_data(t)]}


def test_report(p):
    t = find(TESTS, "soil_test_id", p.get("parameter_lines", ""))
    if t is None:
        return 404, "<!DOCTYPE html><html><body><h1>Unknown soil test</h1></body></html>", "text/html"
    return 200, report_html(t), "text/html"


def roi_list(p):
    crop_id = p.get("crop_id", "")
    return 200, {"status": "success", "statuscode": 200,
                 "roi_data": {"crop_id": crop_id, "roi": json.dumps(roi_for(crop_id))}}


ROUTES = {
    "/api/login": login,
    "/api/farmer": add_farmer,
    "/api/create/plot": create_plot,
    "/api/list/plots": list_plots,
    "/api/soil/test": add_test,
    "/api/list/soiltest": list_tests,
    "/api/soil_test/details": test_details,
    "/api/soil_test_report": test_report,
    "/api/roi/list": roi_list,
}


def main():
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("SOIL_STUB_PORT", "8002"))
    host = os.environ.get("STUB_HOST", "127.0.0.1")
    server = ThreadingHTTPServer((host, port), Handler)
    print("soil stub server on http://%s:%d" % (host, port), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
