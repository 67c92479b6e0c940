#!/usr/bin/env python3
# Starts both stand-in servers (plain stubs of the app's servers, for runs and tries on this machine)
# in one process, in the foreground; Ctrl-C stops them.
#   soil server   http://127.0.0.1:8002          -> ApiConstants.BASE_URL    (-Dsoilapp.base_url)
#   farmer server http://127.0.0.1:8003/api/v2   -> Constants.SERVER_URL     (-Dkisanapp.server_url)
#                 http://127.0.0.1:8003/uploads/ -> Constants.IMAGE_URL      (-Dkisanapp.image_url)
# Usage: python3 stubs/servers.py [soil_port farmer_port]   (or SOIL_STUB_PORT, FARMER_STUB_PORT)
import os
import sys
import threading
from http.server import ThreadingHTTPServer

import farmer_server
import soil_server


def main():
    host = os.environ.get("STUB_HOST", "127.0.0.1")
    soil_port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("SOIL_STUB_PORT", "8002"))
    farmer_port = int(sys.argv[2] if len(sys.argv) > 2 else os.environ.get("FARMER_STUB_PORT", "8003"))
    servers = [ThreadingHTTPServer((host, soil_port), soil_server.Handler),
               ThreadingHTTPServer((host, farmer_port), farmer_server.Handler)]
    for s in servers:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    print("soil server   http://%s:%d" % (host, soil_port), flush=True)
    print("farmer server http://%s:%d/api/v2 (images http://%s:%d/uploads/)" % (host, farmer_port, host, farmer_port),
          flush=True)
    try:
        threading.Event().wait()
    except KeyboardInterrupt:
        for s in servers:
            s.shutdown()


if __name__ == "__main__":
    main()
