-- Server Operating System Listing: the servers whose OS type is named WSOSTYPE (CIM OSType 21 NetWare, 18 Windows NT) and whose version is like WSOSVERSION.
select u.name as Server, o.name as OperatingSystem, o.Version
from dba.UnitaryComputerSystem u, dba.InstalledOS s, dba.OperatingSystem o, (values ('NetWare', 21), ('Windows NT', 18)) t(name, code)
where s.GroupComponent = u.id$ and s.PartComponent = o.id$ and o.OSType = t.code and t.name = :WSOSTYPE and o.Version like :WSOSVERSION order by u.name
