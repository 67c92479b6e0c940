#!/usr/bin/env python3
# Stand-in for the app's farmer server (Constants.SERVER_URL = <host>/api/v2, images under
# Constants.IMAGE_URL = <host>/uploads/): a plain stub for runs and tries on this machine, not the
# real service. Sign-in is a plain OTP stand-in: SignInUp issues a random 6-digit OTP for the number
# and returns it in its reply (no SMS is sent); OTPVerify accepts only that OTP, once.
# It answers from stubs/seed.json plus what the app posts (kept in memory; a restart goes back to
# the seed). Seed images are tiny solid-colour PNGs made at start-up.
# Usage: python3 stubs/farmer_server.py [port]   (or FARMER_STUB_PORT; default 8003, host 127.0.0.1)
import copy
import datetime
import email.parser
import email.policy
import hashlib
import json
import os
import re
import secrets
import struct
import sys
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LANGS = ("1", "2", "3", "4", "5")

with open(os.path.join(HERE, "seed.json"), encoding="utf-8") as f:
    SEED = json.load(f)

LOCK = threading.Lock()
FARMERS = copy.deepcopy(SEED["farmers"])
OTPS = {}      # mobile number -> OTP issued by SignInUp
TOKENS = {}    # token -> FarmerID
UPLOADS = {}   # file name -> (content type, bytes)
CROPS = {c["CropID"]: c for c in SEED["crops"]}
PRODUCTS = {p["ProductID"]: p for p in SEED["products"]}


# ---- value shapes -------------------------------------------------------------------------------

def lang_text(value):
    """A language-keyed name as the app's Utility.getJsonResult reads it: a string holding a JSON
    object with the keys "1".."5" (keys missing from the seed copy key "1")."""
    if not isinstance(value, dict):
        value = {"1": str(value)}
    return json.dumps({k: value.get(k, value.get("1", "")) for k in LANGS}, ensure_ascii=False)


def files_text(names):
    """An image list as the sliders read it: a string holding a JSON array of {"Filename": name}."""
    return json.dumps([{"Filename": n} for n in names])


def crop_item(cid):
    c = CROPS[cid]
    return {"CropID": c["CropID"], "CropCategoryID": c["CropCategoryID"], "Title": lang_text(c["Title"]),
            "Thumbnail": c["Thumbnail"], "IsActive": 1}


def product_item(pid):
    p = PRODUCTS[pid]
    return {"ProductID": p["ProductID"], "Name": lang_text(p["Name"]), "Description": lang_text(p["Description"]),
            "Thumbnail": p["Thumbnail"], "Gallery": files_text(p["Gallery"]), "IsActive": 1}


def place_item(place, id_key):
    """One franchise or demo farm (FranchiseeDataList / DemoFarm)."""
    item = {id_key: place[id_key], "ContactNo": place["ContactNo"], "Email": place.get("Email", ""),
            "ContactPersonName": lang_text(place["ContactPersonName"]), "Address": lang_text(place["Address"]),
            "Thumbnail": place["Thumbnail"], "Image": files_text(place["Image"])}
    if "FranchiseName" in place:
        item["FranchiseName"] = lang_text(place["FranchiseName"])
    if "DemoFarmName" in place:
        item["DemoFarmName"] = lang_text(place["DemoFarmName"])
        item["crops"] = [crop_item(c) for c in place["Crops"]]
    return item


def profile(farmer):
    """ProfileData: every key the app reads, never null."""
    out = {"FarmerID": farmer["FarmerID"], "Name": "", "Number": "", "DOB": "", "MaritalStatus": 0,
           "Anniversary": "", "RegistrationDate": "", "IsActive": 1, "Profile": "", "LanguageID": 1,
           "ZoneID": 0, "DistrictID": 0, "TalukaID": 0, "Location": "", "Pincode": "", "Arealand": "",
           "UnitID": "-1", "Drip": "-1", "RewardPoint": 0, "FranchiseID": 0}
    out.update(farmer)
    return out


def user_reply(farmer, token, message):
    """UserResponse (the image upload's reply differs: MyProfileActivity reads its "Farmer")."""
    return {"SUCCESS": 1, "Message": message, "Token": token, "ProfileData": profile(farmer)}


def find_farmer(key, value):
    for f in FARMERS:
        if str(f.get(key)) == str(value):
            return f
    return None


def as_int(value, default):
    return int(value) if str(value).strip().lstrip("-").isdigit() else default


# ---- placeholder images -------------------------------------------------------------------------

def tiny_png(name, size=16):
    r, g, b = hashlib.md5(name.encode()).digest()[:3]
    row = b"\x00" + bytes((r, g, b)) * size
    chunk = lambda tag, data: (struct.pack(">I", len(data)) + tag + data
                               + struct.pack(">I", zlib.crc32(tag + data) & 0xFFFFFFFF))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * size)) + chunk(b"IEND", b""))


def seed_image_names(value):
    if isinstance(value, dict):
        for v in value.values():
            yield from seed_image_names(v)
    elif isinstance(value, list):
        for v in value:
            yield from seed_image_names(v)
    elif isinstance(value, str) and value.endswith(".png"):
        yield value


for _name in set(seed_image_names(SEED)):
    UPLOADS[_name] = ("image/png", tiny_png(_name))


# ---- endpoints ----------------------------------------------------------------------------------

def sign_in_up(req):
    number = str(req.json().get("Number", "")).strip()
    if not re.fullmatch(r"\d{10,15}", number):
        return 200, {"SUCCESS": 0, "Message": "Enter a mobile number of at least 10 digits"}
    otp = "%06d" % secrets.randbelow(1000000)
    OTPS[number] = otp
    print("OTP for %s: %s" % (number, otp), file=sys.stderr, flush=True)
    return 200, {"SUCCESS": 1, "Message": "OTP sent", "OTP": otp}


def otp_verify(req):
    body = req.json()
    number, otp = str(body.get("Number", "")).strip(), str(body.get("OTP", "")).strip()
    if not otp or OTPS.get(number) != otp:
        return 200, {"SUCCESS": 0, "Message": "OTP is invalid"}
    del OTPS[number]
    farmer = find_farmer("Number", number)
    if farmer is None:
        farmer = {"FarmerID": max([f["FarmerID"] for f in FARMERS] or [100]) + 1, "Number": number,
                  "RegistrationDate": datetime.datetime.now().strftime("%Y-%m-%dT%H:%M:%S")}
        FARMERS.append(farmer)
    farmer["LanguageID"] = as_int(body.get("LanguageID"), farmer.get("LanguageID", 1))
    token = secrets.token_hex(16)
    TOKENS[token] = farmer["FarmerID"]
    return 200, user_reply(farmer, token, "Login successful")


def profile_update(req):
    body = req.json()
    farmer = find_farmer("FarmerID", body.get("FarmerID", "")) or find_farmer("FarmerID", TOKENS.get(req.token()))
    if farmer is None:
        return 404, {"SUCCESS": 0, "Message": "Unknown farmer"}
    for key in ("Name", "Number", "Location", "Pincode", "DOB", "Anniversary", "Arealand", "UnitID", "Drip"):
        if key in body:
            farmer[key] = str(body[key])
    for key in ("LanguageID", "ZoneID", "DistrictID", "TalukaID", "MaritalStatus"):
        if key in body:
            farmer[key] = as_int(body[key], farmer.get(key, 0))
    farmer.setdefault("RegistrationDate", datetime.datetime.now().strftime("%Y-%m-%dT%H:%M:%S"))
    return 200, user_reply(farmer, req.token(), "Profile updated")


def profile_image(req):
    fields, files = req.multipart()
    farmer = find_farmer("FarmerID", fields.get("FarmerId", "")) or find_farmer("FarmerID", TOKENS.get(req.token()))
    if farmer is None or not files:
        return 400, {"SUCCESS": 0, "Message": "FarmerId and a Filename file are required"}
    data = next(iter(files.values()))
    ext, ctype = (".png", "image/png") if data.startswith(b"\x89PNG") else (".jpg", "image/jpeg")
    name = "profile_%s_%d%s" % (farmer["FarmerID"], len(UPLOADS), ext)
    UPLOADS[name] = (ctype, data)
    farmer["Profile"] = name
    return 200, {"SUCCESS": 1, "Message": "Profile picture updated", "Farmer": profile(farmer)}


def crops(req, cid=None):
    if cid is None:
        cats = []
        for cat in SEED["crop_categories"]:
            c = dict(cat, IsActive=1)
            c["crops"] = [crop_item(i) for i, crop in CROPS.items() if crop["CropCategoryID"] == cat["CropCategoryID"]]
            cats.append(c)
        return 200, {"SUCCESS": 1, "CropCategorys": cats}
    cid = as_int(cid, None)
    if cid not in CROPS:
        return 404, {"SUCCESS": 0, "Message": "Unknown crop"}
    d = SEED["crop_details"].get(str(cid), SEED["crop_details"]["default"])
    info = crop_item(cid)
    info.update({
        "Description": lang_text(d["Description"]), "Soil": lang_text(d["Soil"]),
        "Duration": json.dumps(d["Duration"]), "PHValueOFSoil": json.dumps(d["PHValueOFSoil"]),
        "Temprature": json.dumps(d["Temprature"]), "SuitableRainfall": json.dumps(d["SuitableRainfall"]),
        "PlantingSeason": json.dumps([{"Title": lang_text(m)} for m in d["PlantingSeason"]], ensure_ascii=False),
        "LandPreparation": json.dumps([{"LandPreparation": lang_text(s)} for s in d["LandPreparation"]],
                                      ensure_ascii=False),
        "Images": files_text(d["Images"]),
    })
    advantages = [{"Title": lang_text(a["Title"]), "Image": a["Image"]} for a in d["Advantages"]]
    return 200, {"SUCCESS": 1, "CropInfo": info, "AdvantageOfGrowits": advantages,
                 "Products": [product_item(p) for p in d["Products"]]}


def product(req, pid):
    pid = as_int(pid, None)
    if pid not in PRODUCTS:
        return 404, {"SUCCESS": 0, "Message": "Unknown product"}
    p = PRODUCTS[pid]
    return 200, {"SUCCESS": 1, "ProductInfo": product_item(pid),
                 "Advantages": [{"Advantage": lang_text(a)} for a in p["Advantages"]],
                 "OtherProducts": [product_item(o) for o in PRODUCTS if o != pid],
                 "crops": [crop_item(c) for c in p["Crops"]],
                 "Practices": [{"USPName": lang_text(u["USPName"]), "Image": u["Image"]} for u in p["Practices"]]}


def places(seed_key, id_key, detail_key):
    def handler(req, pid=None):
        rows = SEED[seed_key]
        if pid is None:
            return 200, [place_item(r, id_key) for r in rows]
        for r in rows:
            if str(r[id_key]) == pid:
                return 200, {"SUCCESS": 1, detail_key: place_item(r, id_key),
                             "products": [product_item(p) for p in r["Products"]],
                             "crops": [crop_item(c) for c in r["Crops"]]}
        return 404, {"SUCCESS": 0, "Message": "Unknown id"}
    return handler


def home(req):
    h = SEED["home"]
    return 200, {"SUCCESS": 1, "MandiPrice": [], "Sliders": h["Sliders"],
                 "ProductID": [product_item(p) for p in h["Products"]], "IsPopup": 0, "PopupImage": "",
                 "RewardPoint": h["RewardPoint"], "News": [], "NumberOFKrushiDoctor": h["NumberOFKrushiDoctor"]}


def zones(req):
    return 200, {"SUCCESS": 1, "Zones": SEED["zones"]}


def districts(req, zone_id):
    return 200, {"SUCCESS": 1, "Districts": [
        {"DistrictID": d["DistrictID"], "ZoneID": d["ZoneID"], "DistrictName": lang_text(d["DistrictName"])}
        for d in SEED["districts"] if str(d["ZoneID"]) == zone_id]}


def talukas(req, district_id):
    return 200, {"SUCCESS": 1, "Talukas": [
        {"TalukaID": t["TalukaID"], "DistrictID": t["DistrictID"], "TalukaName": lang_text(t["TalukaName"])}
        for t in SEED["talukas"] if str(t["DistrictID"]) == district_id]}


ROUTES = [  # (pattern on the path below /api/v2, handler); groups become arguments
    (r"/auth/SignInUp", sign_in_up),
    (r"/auth/OTPVerify", otp_verify),
    (r"/auth/ProfileUpdate", profile_update),
    (r"/auth/ProfileImageUpdate", profile_image),
    (r"/crop", crops),
    (r"/crop/([^/]+)", crops),
    (r"/product/([^/]+)", product),
    (r"/franchise", places("franchises", "FranchiseID", "Franchises")),
    (r"/franchise/([^/]+)", places("franchises", "FranchiseID", "Franchises")),
    (r"/demofarm", places("demo_farms", "DemoFarmID", "DemoFarms")),
    (r"/demofarm/([^/]+)", places("demo_farms", "DemoFarmID", "DemoFarms")),
    (r"/home/getHome", home),
    (r"/taluka/ZoneList/All", zones),
    (r"/taluka/DistrictList/([^/]+)", districts),
    (r"/taluka/([^/]+)", talukas),
]


class Handler(BaseHTTPRequestHandler):
    server_version = "FarmerStub/1"

    def body(self):
        if not hasattr(self, "_body"):
            length = int(self.headers.get("Content-Length") or 0)
            self._body = self.rfile.read(length) if length else b""
        return self._body

    def json(self):
        try:
            value = json.loads(self.body().decode("utf-8"))
            return value if isinstance(value, dict) else {}
        except ValueError:
            return {}

    def multipart(self):
        """(form fields, {field name: file bytes}) of a multipart/form-data body."""
        head = b"Content-Type: " + (self.headers.get("Content-Type") or "").encode() + b"\r\n\r\n"
        msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(head + self.body())
        fields, files = {}, {}
        if msg.is_multipart():
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition")
                data = part.get_payload(decode=True) or b""
                if part.get_param("filename", header="content-disposition") is not None:
                    files[name] = data
                else:
                    fields[name] = data.decode("utf-8", "replace")
        return fields, files

    def token(self):
        return self.headers.get("Authorization", "")

    def send(self, status, body, ctype="application/json; charset=utf-8"):
        data = json.dumps(body).encode() if ctype.startswith("application/json") else body
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.route()

    def do_POST(self):
        self.route()

    def route(self):
        path = unquote(urlsplit(self.path).path)
        if path.startswith("/uploads/"):
            with LOCK:
                found = UPLOADS.get(path[len("/uploads/"):])
            return self.send(200, found[1], found[0]) if found else self.send(404, {"SUCCESS": 0, "Message": "no such file"})
        if path.startswith("/api/v2/"):
            sub = path[len("/api/v2"):].rstrip("/")
            for pattern, handler in ROUTES:
                m = re.fullmatch(pattern, sub)
                if m:
                    with LOCK:
                        status, body = handler(self, *m.groups())
                    return self.send(status, body)
        self.send(404, {"SUCCESS": 0, "Message": "no such path " + path})


def main():
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("FARMER_STUB_PORT", "8003"))
    host = os.environ.get("STUB_HOST", "127.0.0.1")
    server = ThreadingHTTPServer((host, port), Handler)
    print("farmer stub server on http://%s:%d (SERVER_URL http://%s:%d/api/v2, IMAGE_URL http://%s:%d/uploads/)"
          % (host, port, host, port, host, port), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
