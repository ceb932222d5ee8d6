#!/usr/bin/env python3
"""Stand-in for the content API of the subscription module (python3 stdlib only).

Usage: python3 stubs/api_server.py [port]   (port 0 = a free port); prints "PORT <n>" once listening
on 127.0.0.1. Every answer is computed from seed.json plus the follow state kept here per access_token
(query parameter; empty = signed out). Routes: see the API section of the project contract.
"""
import json, os, struct, sys, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

SEED = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'seed.json'), encoding='utf-8'))
SORTS, ACCOUNTS = SEED['sorts'], {a['site_id']: a for a in SEED['accounts']}
COLUMNS = {c['id']: c for c in SEED['columns']}
follows, lock = {}, threading.Lock()  # access_token -> set of followed site_ids


def png(name, size=16):  # tiny solid-colour PNG, colour derived from the name
    rgb = zlib.crc32(name.encode()).to_bytes(4, 'big')[1:]
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    raw = (b'\x00' + rgb * size) * size
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, code, body, ctype='application/json; charset=utf-8'):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def url(self, v):  # picture name or "/path" -> absolute URL on this server
        base = 'http://127.0.0.1:%d/' % self.server.server_port
        return '' if not v else base + v[1:] if v.startswith('/') else base + 'pic/%s.png' % v

    def account(self, a, token):
        mine = follows.get(token, set())
        total = a['followers'] + sum(a['site_id'] in s for s in follows.values())
        return dict(site_id=a['site_id'], name=a['name'], brief=a['brief'], indexpic=self.url(a['indexpic']),
                    background=self.url(a['background']), content_url=self.url(a['content_url']), sort_id=a['sort_id'],
                    is_subscribe='1' if a['site_id'] in mine else '0', current_num=str(total))

    def item(self, c):
        col = COLUMNS[c['column_id']]
        return dict(id=c['id'], title=c['title'], brief=c['brief'], indexpic=self.url(c['indexpic']),
                    outlink=self.url(c['outlink']), module_id='news', bundle_id=c['bundle_id'], content_fromid=c['id'],
                    content_id=c['id'], column_id=col['id'], column_name=col['name'], site_id=col['site_id'],
                    publish_time=c['publish_time'], content_url=self.url('/content/%s.html' % c['id']))

    def detail_row(self, a, token, title):  # row of the "subscribed" page, with the newest content
        news = [c for c in SEED['contents'] if COLUMNS[c['column_id']]['site_id'] == a['site_id']]
        last = max(news, key=lambda c: int(c['publish_time']), default={'title': '', 'publish_time': '0'})
        acc = self.account(a, token)
        return dict(id=acc['site_id'], name=acc['name'], indexpic=acc['indexpic'], title=title,
                    lastest_content=last['title'], lastest_time_text=last['publish_time'], current_num=acc['current_num'],
                    is_subscribe=acc['is_subscribe'], sort_id=acc['sort_id'])

    def do_GET(self):
        u = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(u.query, keep_blank_values=True).items()}
        path, token = u.path.strip('/'), q.get('access_token', '')
        with lock:
            res = self.route(path, q, token)
        self.send(*res)

    def route(self, path, q, token):
        if path.startswith('pic/'):
            return 200, png(path[4:]), 'image/png'
        if path.startswith('harvest/detail/'):
            a = ACCOUNTS.get(path[len('harvest/detail/'):])
            return (200, {'data': self.account(a, token)}) if a else (404, {'error': 'unknown account'})
        mine = follows.get(token, set())
        rows = lambda accs: [{k: v for k, v in self.account(a, token).items() if k not in ('background', 'content_url')} for a in accs]
        by_followers = lambda accs: sorted(accs, key=lambda a: -int(self.account(a, token)['current_num']))
        if path == 'harvest/sorts':
            fid = q.get('fid', '')
            sorts = [s for s in SORTS if s['fid'] == fid] if fid else [dict(id='0', name='我的订阅', indexpic='')] + [s for s in SORTS if not s['fid']]
            return 200, [dict(id=s['id'], name=s['name'], indexpic=self.url(s['indexpic']),
                              outlink='mxuinner://harvest/ModHarvestStyle8SubscribeList?fid=%s&jumpType=1' % s['id']) for s in sorts]
        if path == 'harvest/accounts':
            sid = q.get('sort_id', '')
            if sid == '0':
                return 200, rows(a for a in ACCOUNTS.values() if a['site_id'] in mine)
            kids = {s['id'] for s in SORTS if s['fid'] == sid} | {sid}
            return 200, rows(a for a in ACCOUNTS.values() if a['sort_id'] in kids)
        if path == 'harvest/hot':
            return 200, rows(by_followers(ACCOUNTS.values()))
        if path == 'harvest/subscribed':
            accs = by_followers(ACCOUNTS.values())
            return 200, ([self.detail_row(a, token, '我的订阅') for a in accs if a['site_id'] in mine]
                         + [self.detail_row(a, token, '推荐订阅') for a in accs if a['site_id'] not in mine])
        if path == 'harvest/columns':
            sid = q.get('site_id', '')
            return 200, [dict(c, indexpic=self.url(c['indexpic']), linkUrl='') for c in SEED['columns'] if not sid or c['site_id'] == sid]
        if path == 'harvest/contents':
            items = [c for c in SEED['contents'] if c['column_id'] == q.get('column_id')]
            return 200, {'slide': [self.item(c) for c in items if c.get('slide')],
                         'list': [self.item(c) for c in sorted(items, key=lambda c: -int(c['publish_time'])) if not c.get('slide')]}
        if path == 'harvest/follow':
            if not token:
                return 401, {'error': 'login required'}
            a = ACCOUNTS.get(q.get('id', ''))
            if not a:
                return 404, {'error': 'unknown account'}
            follow = q.get('subscribe') == '1'
            (follows.setdefault(token, set()).add if follow else follows.setdefault(token, set()).discard)(a['site_id'])
            return 200, {'is_subscribe': '1' if follow else '0', 'total': self.account(a, token)['current_num']}
        return 404, {'error': 'unknown route'}


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    server.daemon_threads = True
    print('PORT %d' % server.server_port, flush=True)
    server.serve_forever()
