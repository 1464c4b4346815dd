"""Stand-in for the app's server, which can't be had: a small working replacement of its /apk/
endpoints and picture folders. It keeps what the app writes in an SQLite database and picture
files under the folder it is given, loads the sites, shops, news, users and places that the app
only reads from data.json beside it, and answers from what it holds.

    python3 server.py <state folder>

serves http on 127.0.0.1:80 and https on 127.0.0.1:443 with <state folder>/cert.pem and key.pem.
"""
import base64
import hashlib
import io
import json
import math
import os
import sqlite3
import ssl
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote_plus, urlsplit

from PIL import Image, ImageDraw

HERE = os.path.dirname(os.path.abspath(__file__))
STATE = os.path.abspath(sys.argv[1])
PICTURES = os.path.join(STATE, "upima")
LOCK = threading.Lock()
TYPE_USER, TYPE_SITE, TYPE_NEWS, TYPE_EVENT = 0, 1, 9, 10
ENDPOINTS = {"login", "signup", "resetpw", "upduname", "updpw", "userdet", "news", "events", "delev", "like",
             "comments", "delcmt", "ajax_loc", "searchloc", "sitedetail", "new_item", "delsit", "shopdet", "upimm",
             "delimm", "usimm", "divelog"}

SCHEMA = """
create table if not exists users(id integer primary key, email text unique, hash text, name text,
  numdives integer, since integer, home text, about text, lang text, last text);
create table if not exists sites(id integer primary key, type integer, name text, lat real, lon real,
  descr text, authorid integer, water integer, entry integer, bwatr integer, highmin real,
  highmax real, tags text);
create table if not exists shops(id integer primary key, type integer, name text, lat real, lon real,
  addr text, phone text, email text, web text);
create table if not exists news(id integer primary key, lang text, date text, title text, pics text,
  content text);
create table if not exists events(id integer primary key, type integer, title text, date text,
  address text, lat real, lon real, descr text, orgid integer, tel text, email text, web text);
create table if not exists likes(type integer, itemid integer, userid integer,
  primary key(type, itemid, userid));
create table if not exists comments(id integer primary key, type integer, itemid integer,
  userid integer, date text, content text);
create table if not exists photos(url text primary key, type integer, itemid integer, userid integer);
create table if not exists dives(id integer primary key, userid integer, siteid text, date text,
  score real, short text, long text, pers text, priv text);
"""


def password_hash(password):
    return hashlib.md5(password.encode("utf-8")).hexdigest()


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def open_db():
    new = not os.path.exists(os.path.join(STATE, "store.db"))
    db = sqlite3.connect(os.path.join(STATE, "store.db"), check_same_thread=False)
    db.row_factory = sqlite3.Row
    db.executescript(SCHEMA)
    if new:
        load_data(db)
    return db


def load_data(db):
    """Puts what data.json holds into a new store; the user indexes there become user ids."""
    with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
        data = json.load(f)
    ids = []
    for u in data["users"]:
        cur = db.execute("insert into users(email, hash, name, numdives, since, home, about, lang, last)"
                         " values(?,?,?,?,?,?,?,?,?)", (u["email"], password_hash(u["password"]), u["name"],
                                                      u["numdives"], u["since"], u["home"], u["about"], u["lang"], now()))
        ids.append(cur.lastrowid)
    for s in data["sites"]:
        author = ids[s["author"]] if "author" in s else -1
        db.execute("insert into sites(type, name, lat, lon, descr, authorid, tags) values(?,?,?,?,?,?,?)",
                   (s["type"], s["name"], s["lat"], s["lon"], s["desc"], author, "[]"))
    for s in data["shops"]:
        db.execute("insert into shops(type, name, lat, lon, addr, phone, email, web) values(?,?,?,?,?,?,?,?)",
                   (s["type"], s["name"], s["lat"], s["lon"], s["addr"], s["phone"], s["email"], s["web"]))
    for n in data["news"]:
        db.execute("insert into news(lang, date, title, pics, content) values(?,?,?,?,?)",
                   (n["lang"], n["date"], n["title"], n["pics"], n["content"]))
    for e in data["events"]:
        db.execute("insert into events(type, title, date, address, lat, lon, descr, orgid, tel, email, web)"
                   " values(?,?,?,?,?,?,?,?,?,?,?)", (e["type"], e["title"], e["date"], e["address"], e["lat"],
                                                     e["lon"], e["desc"], ids[e["organizer"]], e["tel"], e["email"], e["web"]))
    db.commit()


def distance_km(lat1, lon1, lat2, lon2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    a = math.sin((p2 - p1) / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(math.radians(lon2 - lon1) / 2) ** 2
    return 6371 * 2 * math.asin(math.sqrt(a))


def picture(text, size):
    """A plain picture in a colour of its own for each text, for what has none of its own."""
    colour = hashlib.md5(text.encode("utf-8")).digest()[:3]
    image = Image.new("RGB", (size, size), tuple(64 + c // 2 for c in colour))
    ImageDraw.Draw(image).ellipse((size // 4, size // 4, 3 * size // 4, 3 * size // 4), fill=(240, 240, 240))
    out = io.BytesIO()
    image.save(out, "JPEG")
    return out.getvalue()


def thumbnail(data):
    image = Image.open(io.BytesIO(data)).convert("RGB")
    image.thumbnail((128, 128))
    out = io.BytesIO()
    image.save(out, "JPEG")
    return out.getvalue()


class Api:
    def __init__(self, db, q):
        self.db, self.q = db, q

    def get(self, key, default=""):
        return self.q.get(key, [default])[0]

    def twice(self, key):
        """A value the app encodes twice: the form decoding took one layer off, this takes the other."""
        return unquote_plus(self.get(key))

    def user(self, key="pw"):
        row = self.db.execute("select * from users where email=? and hash=?", (self.get("email"), self.get(key))).fetchone()
        if row is not None:
            self.db.execute("update users set last=? where id=?", (now(), row["id"]))
        return row

    def delete_own(self, table, owner):
        """Deletes the row `id` of table when the caller is its owner; False when nothing went."""
        user = self.user()
        return user is not None and self.db.execute(
            "delete from %s where id=? and %s=?" % (table, owner), (self.get("id"), user["id"])).rowcount > 0

    def one(self, sql, *args):
        return self.db.execute(sql, args).fetchone()

    def likes(self, type_, itemid, user):
        num = self.one("select count(*) from likes where type=? and itemid=?", type_, itemid)[0]
        you = user is not None and self.one("select 1 from likes where type=? and itemid=? and userid=?",
                                            type_, itemid, user["id"]) is not None
        return {"num": num, "you": "yes" if you else "no"}

    def comment_count(self, type_, itemid):
        return str(self.one("select count(*) from comments where type=? and itemid=?", type_, itemid)[0])

    def photos(self, type_, itemid):
        rows = self.db.execute("select p.url, p.userid, u.name from photos p join users u on u.id=p.userid"
                               " where p.type=? and p.itemid=? order by p.rowid", (type_, itemid))
        return [{"url": r[0], "userid": str(r[1]), "username": r[2]} for r in rows]

    def username(self, userid):
        row = self.one("select name from users where id=?", userid)
        return row[0] if row else ""

    # accounts
    def login(self):
        row = self.one("select * from users where email=?", self.get("email"))
        if row is None or row["hash"] != password_hash(self.twice("pwplain")):
            return {"result": "LOGINERR"}
        self.db.execute("update users set last=? where id=?", (now(), row["id"]))
        return {"result": "OK", "id": str(row["id"]), "name": row["name"], "hash": row["hash"],
                "numdives": str(row["numdives"]), "since": str(row["since"]), "home": row["home"], "about": row["about"]}

    def signup(self):
        if self.one("select 1 from users where email=?", self.get("email")):
            return {"result": "ERR1"}
        digest = password_hash(self.twice("pwplain"))
        cur = self.db.execute("insert into users(email, hash, name, numdives, since, home, about, lang, last)"
                              " values(?,?,?,0,0,'','','en',?)", (self.get("email"), digest, self.twice("name"), now()))
        return {"result": "OK", "id": str(cur.lastrowid), "hash": digest}

    def resetpw(self):
        # The new password would go out by e-mail, which this stand-in doesn't send.
        return {"result": "OK" if self.one("select 1 from users where email=?", self.get("email")) else "ERR1"}

    def upduname(self):
        user = self.user()
        if user is None:
            return {"result": "ERR"}
        since = self.get("divesince")
        self.db.execute("update users set name=?, numdives=?, since=?, home=?, about=? where id=?",
                        (self.twice("name"), int(self.get("numdives") or 0), int(since) if since else 0,
                         self.twice("home"), self.twice("about"), user["id"]))
        return {"result": "OK"}

    def updpw(self):
        user = self.user()
        if user is None:
            return {"result": "ERR"}
        digest = password_hash(self.twice("new"))
        self.db.execute("update users set hash=? where id=?", (digest, user["id"]))
        return {"result": "OK", "hash": digest}

    def userdet(self):
        row = self.one("select * from users where id=?", self.get("id"))
        if row is None:
            return {"result": "ERR"}
        return {"result": "OK", "name": row["name"], "home": row["home"], "since": str(row["since"]),
                "numdives": str(row["numdives"]), "last": row["last"], "lang": row["lang"], "about": row["about"]}

    # news and events
    def news(self):
        if self.get("id"):
            row = self.one("select * from news where id=?", self.get("id"))
            if row is None:
                return {"result": "ERR"}
            return {"result": "OK", "news": [{"title": row["title"], "pics": row["pics"], "content": row["content"]}],
                    "comment": self.comment_count(TYPE_NEWS, row["id"]), "likes": self.likes(TYPE_NEWS, row["id"], self.user())}
        rows = self.db.execute("select * from news where lang=? order by date desc, id desc limit 4 offset ?",
                               (self.get("lang"), 4 * int(self.get("page", "0"))))
        return {"result": "OK", "news": [{"id": str(r["id"]), "title": r["title"], "pics": r["pics"], "date": r["date"]} for r in rows]}

    def events(self):
        if self.get("add"):
            user = self.user()
            if user is None:
                return {"result": "ERR"}
            cur = self.db.execute("insert into events(type, title, date, address, lat, lon, descr, orgid, tel, email, web)"
                                  " values(?,?,?,?,?,?,?,?,?,?,'')",
                                  (int(self.get("type")), self.twice("title"), self.get("date"), self.twice("name"),
                                   float(self.get("lat")), float(self.get("lon")), self.twice("desc"), user["id"],
                                   self.twice("phone"), self.get("cemail")))
            return {"result": "OK", "id": str(cur.lastrowid)}
        lat, lon = float(self.get("lat", "0")), float(self.get("lon", "0"))
        if self.get("id"):
            r = self.one("select * from events where id=?", self.get("id"))
            if r is None:
                return {"result": "ERR"}
            return {"result": "OK", "events": [{
                "type": str(r["type"]), "title": r["title"], "date": r["date"], "address": r["address"],
                "dist": "%.1f" % distance_km(lat, lon, r["lat"], r["lon"]), "desc": r["descr"],
                "org": self.username(r["orgid"]), "orgid": str(r["orgid"]), "tel": r["tel"], "email": r["email"],
                "web": r["web"], "lat": str(r["lat"]), "lon": str(r["lon"]),
                "comment": self.comment_count(TYPE_EVENT, r["id"]), "likes": self.likes(TYPE_EVENT, r["id"], self.user())}]}
        if self.user("password") is None:
            return {"result": "ERR"}
        rows = self.db.execute("select * from events order by date, id limit 10 offset ?", (10 * int(self.get("page", "0")),))
        return {"result": "OK", "events": [{
            "id": str(r["id"]), "type": str(r["type"]), "date": r["date"], "title": r["title"], "loc": r["address"],
            "dist": "%.1f" % distance_km(lat, lon, r["lat"], r["lon"])} for r in rows]}

    def delev(self):
        return {"result": "OK" if self.delete_own("events", "orgid") else "ERR"}

    # likes and comments
    def like(self):
        type_, itemid = int(self.get("type", "0")), int(self.get("id"))
        if self.get("refresh"):
            rows = self.db.execute("select u.id, u.name from likes l join users u on u.id=l.userid"
                                   " where l.type=? and l.itemid=? order by l.rowid", (type_, itemid))
            return {"result": "OK", "likes": [{"userid": str(r[0]), "username": r[1]} for r in rows]}
        user = self.user()
        if user is None:
            return {"result": "ERR"}
        self.set_like(type_, itemid, user)
        return {"result": "OK", "likes": self.likes(type_, itemid, user)}

    def set_like(self, type_, itemid, user):
        if self.get("like") == "1":
            self.db.execute("insert or ignore into likes values(?,?,?)", (type_, itemid, user["id"]))
        else:
            self.db.execute("delete from likes where type=? and itemid=? and userid=?", (type_, itemid, user["id"]))

    def comment_likes(self, commentid):
        return [r[0] for r in self.db.execute("select userid from likes where type=? and itemid=? order by rowid",
                                              (TYPE_USER, commentid))]

    def comments(self):
        if self.get("refresh"):
            return {"result": "OK", "comment": self.comment_count(int(self.get("type")), int(self.get("id")))}
        user = self.user()
        if user is None:
            return {"result": "ERR"}
        if "like" in self.q:
            self.set_like(TYPE_USER, int(self.get("id")), user)
            return {"result": "OK", "likes": self.comment_likes(int(self.get("id")))}
        type_, itemid = int(self.get("type")), int(self.get("id"))
        if "add" in self.q:
            date = now()
            cur = self.db.execute("insert into comments(type, itemid, userid, date, content) values(?,?,?,?,?)",
                                  (type_, itemid, user["id"], date, self.twice("add")))
            return {"result": "OK", "comment": {"id": str(cur.lastrowid), "date": date, "userid": str(user["id"]),
                                                "username": user["name"], "content": self.twice("add")}}
        rows = self.db.execute("select c.*, u.name from comments c join users u on u.id=c.userid"
                               " where c.type=? and c.itemid=? order by c.date, c.id", (type_, itemid))
        return {"result": "OK", "comments": [{"id": str(r["id"]), "date": r["date"], "userid": str(r["userid"]),
                                              "username": r["name"], "content": r["content"],
                                              "likes": self.comment_likes(r["id"])} for r in rows]}

    def delcmt(self):
        if not self.delete_own("comments", "userid"):
            return {"result": "ERR"}
        self.db.execute("delete from likes where type=? and itemid=?", (TYPE_USER, self.get("id")))
        return {"result": "OK"}

    # sites and shops
    def ajax_loc(self):
        rows = self.db.execute("select * from sites where lat between ? and ? and lon between ? and ? order by id",
                               (float(self.get("s")), float(self.get("n")), float(self.get("w")), float(self.get("e"))))
        return [[str(r["type"]), str(r["id"]), str(r["lat"]), str(r["lon"]), r["name"]] for r in rows]

    def searchloc(self):
        text = self.twice("s").lower()
        with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
            places = json.load(f)
        found = [dict(result="country", name=c["name"], bounds=c["bounds"]) for c in places["countries"] if text in c["name"].lower()]
        for kind, key in (("island", "islands"), ("city", "cities")):
            found += [dict(result=kind, name=p["name"], country=p["country"], lat=str(p["lat"]), lon=str(p["lon"]))
                      for p in places[key] if text in p["name"].lower()]
        rows = self.db.execute("select * from sites where lower(name) like ? order by name", ("%" + text + "%",))
        found += [dict(result="site", name=r["name"], type=str(r["type"]), id=str(r["id"]), lat=str(r["lat"]), lon=str(r["lon"])) for r in rows]
        return found

    def sitedetail(self):
        r = self.one("select * from sites where id=?", self.get("id"))
        if r is None:
            return {"result": "ERR"}
        score, numdives = self.one("select coalesce(avg(score), 0), count(*) from dives where siteid=?", str(r["id"]))
        centers = sorted(self.db.execute("select * from shops"), key=lambda s: distance_km(r["lat"], r["lon"], s["lat"], s["lon"]))
        return {"result": "OK", "name": r["name"], "desc": r["descr"], "score": "%.1f" % score, "numdives": str(numdives),
                "comment": self.comment_count(TYPE_SITE, r["id"]), "authorid": str(r["authorid"]),
                "authorname": self.username(r["authorid"]), "photos": self.photos(TYPE_SITE, r["id"]),
                "likes": self.likes(TYPE_SITE, r["id"], self.user()),
                "centers": [{"name": s["name"], "id": str(s["id"]), "type": str(s["type"]), "lat": str(s["lat"]), "lon": str(s["lon"])}
                            for s in centers if distance_km(r["lat"], r["lon"], s["lat"], s["lon"]) < 50]}

    def new_item(self):
        user = self.user()
        if user is None:
            return {"result": "ERR"}
        water, entry = (self.q.get("type", []) + ["0", "0"])[:2]
        cur = self.db.execute("insert into sites(type, name, lat, lon, descr, authorid, water, entry, bwatr, highmin, highmax, tags)"
                              " values(5,?,?,?,?,?,?,?,?,?,?,?)",
                              (self.twice("name"), float(self.get("lat")), float(self.get("lon")), self.twice("desc"), user["id"],
                               int(water), int(entry), int(self.get("bwatr") or 0), float(self.get("highmin") or 0),
                               float(self.get("highmax") or 0), self.get("tags")))
        return {"result": "OK", "id": str(cur.lastrowid)}

    def delsit(self):
        return {"result": "OK" if self.delete_own("sites", "authorid") else "ERR"}

    def shopdet(self):
        r = self.one("select * from shops where id=?", self.get("id"))
        if r is None:
            return {"result": "ERR"}
        return {"result": "OK", "name": r["name"], "lat": r["lat"], "lon": r["lon"], "addr": r["addr"], "phone": r["phone"],
                "email": r["email"], "web": r["web"], "comment": self.comment_count(r["type"], r["id"]),
                "photos": self.photos(r["type"], r["id"]), "likes": self.likes(r["type"], r["id"], self.user())}

    # pictures
    def upimm(self):
        user = self.user()
        if user is None:
            return {"result": "ERR"}
        data = base64.b64decode(self.get("image_bytes"))
        type_, itemid = int(self.get("type")), int(self.get("tid"))
        url = "avatar_%d" % user["id"] if type_ == TYPE_USER else "p%d_%d_%d" % (type_, itemid, int(time.time() * 1000))
        with open(os.path.join(PICTURES, url + ".jpg"), "wb") as f:
            f.write(data)
        self.db.execute("insert or replace into photos values(?,?,?,?)", (url, type_, itemid, user["id"]))
        return {"result": "OK", "url": url}

    def delimm(self):
        user = self.user()
        if user is None:
            return {"result": "ERR"}
        deleted = self.db.execute("delete from photos where url=? and userid=?", (self.get("fname"), user["id"])).rowcount
        # one's own avatar is gone afterwards whether or not one was uploaded
        if not deleted and self.get("fname") != "avatar_%d" % user["id"]:
            return {"result": "ERR"}
        path = os.path.join(PICTURES, self.get("fname") + ".jpg")
        if os.path.exists(path):
            os.remove(path)
        return {"result": "OK"}

    def usimm(self):
        path = os.path.join(PICTURES, "avatar_%s.jpg" % self.get("id"))
        if os.path.exists(path):
            with open(path, "rb") as f:
                data = f.read()
        else:
            data = picture("avatar_" + self.get("id"), 256)
        return thumbnail(data) if self.get("thumb") else data

    # logbook
    def divelog(self):
        user = self.user()
        if user is None:
            return {"result": "ERR"}
        if self.get("add") or self.get("edit"):
            date, score = self.twice("date"), float(self.get("score") or 0)
            blobs = [self.twice(k) for k in ("short", "long", "pers", "priv")]
            for blob in blobs:
                json.loads(blob)
            if self.get("add"):
                diveid = self.db.execute("insert into dives(userid, siteid, date, score, short, long, pers, priv) values(?,?,?,?,?,?,?,?)",
                                         (user["id"], self.get("siteid"), date, score, *blobs)).lastrowid
            else:
                diveid = int(self.get("id"))
                if self.db.execute("update dives set siteid=?, date=?, score=?, short=?, long=?, pers=?, priv=? where id=? and userid=?",
                                   (self.get("siteid"), date, score, *blobs, diveid, user["id"])).rowcount == 0:
                    return {"result": "ERR"}
            item = {"id": str(diveid), "date": date, "json": blobs[0]}
            return {"result": "OK", "id": str(diveid), "date": date, "json": json.dumps(item)}
        if self.get("userid"):
            rows = self.db.execute("select id, date, short from dives where userid=? order by date desc, id desc limit 10 offset ?",
                                   (self.get("userid"), 10 * int(self.get("page", "0"))))
            return {"result": "OK", "dives": [{"id": str(r[0]), "date": r[1], "json": r[2]} for r in rows]}
        r = self.one("select * from dives where id=?", self.get("id"))
        if r is None:
            return {"result": "ERR"}
        if self.get("del"):
            if r["userid"] != user["id"]:
                return {"result": "ERR"}
            self.db.execute("delete from dives where id=?", (r["id"],))
            return {"result": "OK"}
        reply = {"result": "OK", "userid": str(r["userid"]), "site": r["siteid"], "short": json.loads(r["short"]),
                 "long": json.loads(r["long"]), "pers": json.loads(r["pers"])}
        if r["userid"] == user["id"]:
            reply["priv"] = json.loads(r["priv"])
        return reply


class Handler(BaseHTTPRequestHandler):
    db = None

    def do_GET(self):
        self.answer(b"")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length", "0"))))

    def answer(self, body):
        url = urlsplit(self.path)
        q = parse_qs(url.query, keep_blank_values=True)
        for key, values in parse_qs(body.decode("utf-8"), keep_blank_values=True).items():
            q.setdefault(key, []).extend(values)
        path = url.path
        try:
            with LOCK:
                if path.startswith("/apk/upima/") or path.startswith("/images/"):
                    reply = self.file(path)
                else:
                    name = path.rsplit("/", 1)[-1].removesuffix(".php")
                    if not path.startswith("/apk/") or name not in ENDPOINTS:
                        reply = None
                    else:
                        reply = getattr(Api(self.db, q), name)()
                        self.db.commit()
        except Exception as e:  # a request the store can't take gets an error reply, as a server would
            self.db.rollback()
            self.log_message("error %r", e)
            reply = {"result": "ERR"}
        if reply is None:
            self.send_error(404)
            return
        kind = "image/jpeg"
        if not isinstance(reply, bytes):
            reply, kind = json.dumps(reply).encode("utf-8"), "application/json"
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)

    def file(self, path):
        name = os.path.basename(path)
        if path.startswith("/apk/upima/"):
            full = os.path.join(PICTURES, name)
            if not os.path.exists(full):
                return None
            with open(full, "rb") as f:
                return f.read()
        # news pictures: the data file names them; each is a plain picture of its own
        pics = [p for r in self.db.execute("select pics from news") for p in r[0].split(",")]
        if name not in pics and name.removesuffix(".jpg") not in pics:
            return None
        return picture(name.removesuffix(".jpg"), 320)


def main():
    os.makedirs(PICTURES, exist_ok=True)
    Handler.db = open_db()
    plain = ThreadingHTTPServer(("127.0.0.1", 80), Handler)
    secure = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(STATE, "cert.pem"), os.path.join(STATE, "key.pem"))
    secure.socket = context.wrap_socket(secure.socket, server_side=True)
    threading.Thread(target=plain.serve_forever, daemon=True).start()
    secure.serve_forever()


if __name__ == "__main__":
    main()
